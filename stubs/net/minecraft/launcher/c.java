package net.minecraft.launcher;

import javax.swing.JFrame;

/**
 * Stand-in for the host launcher's user interface, which is not in this project: it holds the main
 * window.
 */
public class c {

    private final JFrame frame = new JFrame("Launcher");

    /**
     * @return The main window.
     */
    public JFrame af() {
        return frame;
    }

}
