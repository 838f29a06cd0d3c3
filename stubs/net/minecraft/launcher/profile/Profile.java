package net.minecraft.launcher.profile;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

import com.mojang.launcher.updater.VersionFilter;

import net.minecraft.launcher.game.MinecraftReleaseType;

/**
 * Stand-in for the host launcher's profile, which is not in this project: one entry of
 * profiles.json.
 */
public class Profile {

    /**
     * The release types a profile allows when it sets none.
     */
    public static final Set<MinecraftReleaseType> DEFAULT_RELEASE_TYPES = Collections
            .unmodifiableSet(EnumSet.of(MinecraftReleaseType.RELEASE));

    private String name;
    private String lastVersionId;
    private Set<MinecraftReleaseType> allowedReleaseTypes;

    /**
     * @return The profile's name.
     */
    public String getName() {
        return name;
    }

    /**
     * @return The last version id, or null to use the latest version.
     */
    public String getLastVersionId() {
        return lastVersionId;
    }

    /**
     * @param lastVersionId The last version id, or null to use the latest version.
     */
    public void setLastVersionId(String lastVersionId) {
        this.lastVersionId = lastVersionId;
    }

    /**
     * @return A filter of the allowed release types, or of the default ones when none are set.
     */
    public VersionFilter getVersionFilter() {
        return new VersionFilter(allowedReleaseTypes == null ? DEFAULT_RELEASE_TYPES : allowedReleaseTypes);
    }

    /**
     * @param allowedReleaseTypes The allowed release types, or null for the default ones.
     */
    public void setAllowedReleaseTypes(Set<MinecraftReleaseType> allowedReleaseTypes) {
        this.allowedReleaseTypes = allowedReleaseTypes;
    }

}
