/*
 * Etched-style border drawn as rounded rectangles rather than square lines, with a fixed highlight
 * color and a black shadow.
 */
package net.mirelin.fyre.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.border.EtchedBorder;

public final class RoundedBorder extends EtchedBorder {

    private final int cornerRadius;

    /**
     * cornerRadius is passed as both the arc width and the arc height to drawRoundRect; the
     * no-argument constructor uses 5.
     */
    public RoundedBorder(int cornerRadius) {
        super(EtchedBorder.RAISED, new Color(42, 32, 26), Color.BLACK);
        this.cornerRadius = cornerRadius;
    }

    public RoundedBorder() {
        this(5);
    }

    @Override
    public void paintBorder(Component component, Graphics g, int x, int y, int width, int height) {
        // Translating to the border origin lets the outlines start at 0,0, and the matching
        // translate back restores the Graphics for later painting. Shadow outlines at offsets 0
        // and 1 give a two-pixel shadow. The highlight, one pixel smaller and drawn last, covers
        // the shadow on the top and left edges.
        g.translate(x, y);

        g.setColor(getShadowColor(component));
        g.drawRoundRect(0, 0, width - 1, height - 1, cornerRadius, cornerRadius);
        g.drawRoundRect(1, 1, width - 2, height - 2, cornerRadius, cornerRadius);

        g.setColor(getHighlightColor(component));
        g.drawRoundRect(0, 0, width - 2, height - 2, cornerRadius, cornerRadius);

        g.translate(-x, -y);
    }

}
