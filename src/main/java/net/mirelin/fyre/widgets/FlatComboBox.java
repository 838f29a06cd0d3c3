/*
 * Combo box with a one-pixel empty border that always reports non-opaque and non-focusable,
 * ignoring setOpaque and setFocusable.
 */
package net.mirelin.fyre.widgets;

import javax.swing.JComboBox;
import javax.swing.border.EmptyBorder;

public class FlatComboBox extends JComboBox<Object> {

    public FlatComboBox() {
        setBorder(new EmptyBorder(1, 1, 1, 1));
    }

    @Override
    public boolean isOpaque() {
        return false;
    }

    @Override
    public boolean isFocusable() {
        return false;
    }

}
