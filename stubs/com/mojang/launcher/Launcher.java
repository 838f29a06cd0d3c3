package com.mojang.launcher;

import com.mojang.launcher.updater.VersionManager;

/**
 * Stand-in for the host launcher's core, which is not in this project: it holds the version
 * manager.
 */
public class Launcher {

    private final VersionManager versionManager;

    /**
     * @param versionManager The version manager.
     */
    public Launcher(VersionManager versionManager) {
        this.versionManager = versionManager;
    }

    /**
     * @return The version manager.
     */
    public VersionManager a() {
        return versionManager;
    }

}
