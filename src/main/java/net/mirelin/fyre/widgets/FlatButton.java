/*
 * Button that always reports non-opaque and non-focusable, ignoring setOpaque and setFocusable.
 */
package net.mirelin.fyre.widgets;

import javax.swing.JButton;

public final class FlatButton extends JButton {

    public FlatButton(String txt) {
        super(txt);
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
