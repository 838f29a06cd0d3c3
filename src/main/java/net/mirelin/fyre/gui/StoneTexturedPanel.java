/*
 * Panel tiled with the stone.png texture inside a two-pixel black line border. A translucent inner
 * frame is drawn over the tiles on every paint.
 */
package net.mirelin.fyre.gui;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;

import javax.swing.BorderFactory;

public final class StoneTexturedPanel extends TexturedPanel {

    public StoneTexturedPanel(boolean doubleBuffered) {
        super("/stone.png", doubleBuffered);
        setBorder(BorderFactory.createLineBorder(Color.BLACK, 2));
    }

    public StoneTexturedPanel() {
        // Defaults to no double buffering.
        this(false);
    }

    @Override
    protected void paintOverlay(int width, int height, Graphics2D g2d) {
        //Unused
    }

    @Override
    protected void paintForeground(int width, int height, Graphics2D g2d) {
        // Both gradient ends use the same ARGB color with alpha kept, so the paint is uniform. The
        // rectangles, inset by 2 and 3 pixels, sit just inside the two-pixel line border.
        g2d.setPaint(new GradientPaint(new Point2D.Float(0, 0), new Color(553648127, true), new Point2D.Float(0, height), new Color(553648127, true)));
        g2d.drawRect(2, 2, width - 5, height - 5);
        g2d.drawRect(3, 3, width - 7, height - 7);
    }

}
