package net.minecraft.launcher.game;

import com.google.gson.annotations.SerializedName;

/**
 * Stand-in for the host launcher's release types, which are not in this project.
 */
public enum MinecraftReleaseType {
    /**
     * Always shown; it has no description.
     */
    @SerializedName("release")
    RELEASE("release", null),
    /**
     * Shown when a profile allows it.
     */
    @SerializedName("snapshot")
    SNAPSHOT("snapshot", "Enable snapshot versions");

    private final String name;
    private final String description;

    MinecraftReleaseType(String name, String description) {
        this.name = name;
        this.description = description;
    }

    /**
     * @return The name used in versions.json and profiles.json.
     */
    public String getName() {
        return name;
    }

    /**
     * @return The description, or null for a type that is always shown.
     */
    public String getDescription() {
        return description;
    }

}
