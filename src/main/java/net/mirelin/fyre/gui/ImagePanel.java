/*
 * Draws one shared logo image at the panel's top-left corner, with 275x45 as the preferred size.
 * The image sits in a static volatile field. The first panel that finds the field empty loads it
 * on a background thread, which then repaints that panel. Until the load finishes, paintComponent
 * draws nothing.
 */
package net.mirelin.fyre.gui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

import net.mirelin.fyre.AssetVerifier;

public final class ImagePanel extends JPanel {

    private static volatile Image logoImage;

    public ImagePanel() {
        super(true);
        // Not opaque, so the parent shows through wherever the logo has no pixels or has not
        // loaded yet.
        setOpaque(false);
        setPreferredSize(new Dimension(275, 45));
        setBorder(null);

        if (logoImage == null) {
            new Thread() {
                @Override
                public void run() {
                    try {

                        if (logoImage == null) {
                            logoImage = AssetVerifier.loadLogo();
                        }
                        ImagePanel.this.repaint();

                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }.start();
        }
    }

    @Override
    public void update(Graphics g) {
        paint(g);
    }

    @Override
    public void paintComponent(Graphics g) {
        if (logoImage != null) {
            g.drawImage(logoImage, 0, 0, this);
        }
    }

}
