package net.minecraft.launcher;

import java.io.File;

import com.mojang.launcher.updater.VersionManager;

import net.minecraft.launcher.profile.ProfileManager;
import net.mirelin.fyre.json.Options;

/**
 * Stand-in for the host launcher, which is not in this project: the one launcher, working over a
 * folder that holds versions.json and profiles.json.
 */
public class Launcher {

    private static Launcher instance;

    /**
     * False until the profiles have loaded.
     */
    public boolean aK;

    private final SwingUserInterface userInterface = new SwingUserInterface();
    private final Options options = new Options();
    private final ProfileManager profileManager;
    private final com.mojang.launcher.Launcher launcher;

    /**
     * Make the one launcher over a folder; nothing is loaded yet.
     *
     * @param dir The folder holding versions.json and profiles.json.
     */
    public Launcher(File dir) {
        profileManager = new ProfileManager(new File(dir, "profiles.json"));
        launcher = new com.mojang.launcher.Launcher(new VersionManager(new File(dir, "versions.json")));
        instance = this;
    }

    /**
     * @return The one launcher, or null before it is made.
     */
    public static Launcher getInstance() {
        return instance;
    }

    /**
     * @return The one launcher, or null before it is made.
     */
    public static Launcher aa() {
        return instance;
    }

    /**
     * @return The user interface.
     */
    public c getUserInterface() {
        return userInterface;
    }

    /**
     * @return The user interface.
     */
    public c O() {
        return userInterface;
    }

    /**
     * @return The launcher's options.
     */
    public Options ab() {
        return options;
    }

    /**
     * @return The profile manager.
     */
    public ProfileManager X() {
        return profileManager;
    }

    /**
     * @return The launcher that holds the version manager.
     */
    public com.mojang.launcher.Launcher getLauncher() {
        return launcher;
    }

}
