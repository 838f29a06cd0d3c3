/*
 * Label given white text by every constructor, always reporting non-opaque so that only its text
 * draws over the parent's background.
 */
package net.mirelin.fyre.widgets;

import java.awt.Color;

import javax.swing.JLabel;

public final class WhiteLabel extends JLabel {

    public WhiteLabel(String text, int alignment) {
        super(text, alignment);
        setForeground(Color.WHITE);
    }

    public WhiteLabel(String text) {
        super(text);
        setForeground(Color.WHITE);
    }

    public WhiteLabel() {
        setForeground(Color.WHITE);
    }

    @Override
    public boolean isOpaque() {
        return false;
    }

}
