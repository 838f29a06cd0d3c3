package com.mojang.launcher.versions;

import net.minecraft.launcher.game.MinecraftReleaseType;

/**
 * Stand-in for the host launcher's version, which is not in this project: one entry of
 * versions.json.
 */
public class Version {

    private String id;
    private MinecraftReleaseType type;

    /**
     * @return The version's id.
     */
    public String getId() {
        return id;
    }

    /**
     * @return The version's release type.
     */
    public MinecraftReleaseType getType() {
        return type;
    }

}
