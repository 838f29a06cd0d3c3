package net.minecraft.launcher;

import net.minecraft.launcher.ui.LauncherPanel;

/**
 * Stand-in for the host launcher's Swing user interface, which is not in this project: it holds the
 * launcher panel once the window is built.
 */
public class SwingUserInterface extends c {

    private LauncherPanel launcherPanel;

    /**
     * @return The launcher panel, or null until the window is built.
     */
    public LauncherPanel getLauncherPanel() {
        return launcherPanel;
    }

    /**
     * @param launcherPanel The launcher panel of the built window.
     */
    public void setLauncherPanel(LauncherPanel launcherPanel) {
        this.launcherPanel = launcherPanel;
    }

}
