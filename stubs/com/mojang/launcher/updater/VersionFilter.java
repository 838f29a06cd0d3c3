package com.mojang.launcher.updater;

import java.util.Set;

import net.minecraft.launcher.game.MinecraftReleaseType;

/**
 * Stand-in for the host launcher's version filter, which is not in this project: the release types
 * to list.
 */
public class VersionFilter {

    private final Set<MinecraftReleaseType> types;

    /**
     * @param types The release types to list.
     */
    public VersionFilter(Set<MinecraftReleaseType> types) {
        this.types = types;
    }

    /**
     * @return The release types to list.
     */
    public Set<MinecraftReleaseType> getTypes() {
        return types;
    }

}
