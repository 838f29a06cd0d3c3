/*
 * Panel that always reports non-opaque, so its parent shows through; setOpaque has no effect.
 */
package net.mirelin.fyre.widgets;

import java.awt.LayoutManager;

import javax.swing.JPanel;

public class TransparentPanel extends JPanel {

    public TransparentPanel(LayoutManager layout) {
        super(layout);
    }

    public TransparentPanel() {
        super();
    }

    @Override
    public boolean isOpaque() {
        return false;
    }

}
