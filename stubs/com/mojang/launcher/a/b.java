package com.mojang.launcher.a;

import com.mojang.launcher.updater.VersionManager;

/**
 * Stand-in for the host launcher's version listener, which is not in this project.
 */
public interface b {

    /**
     * Called after versions load.
     *
     * @param manager The version manager.
     */
    void a(VersionManager manager);

}
