package com.mojang.launcher.updater;

import com.mojang.launcher.versions.Version;

/**
 * Stand-in for the host launcher's version entry, which is not in this project.
 */
public class VersionSyncInfo {

    private final Version version;

    /**
     * @param version The version.
     */
    public VersionSyncInfo(Version version) {
        this.version = version;
    }

    /**
     * @return The version.
     */
    public Version getLatestVersion() {
        return version;
    }

}
