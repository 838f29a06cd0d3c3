package net.minecraft.launcher.profile;

/**
 * Stand-in for the host launcher's profile listener, which is not in this project.
 */
public interface b {

    /**
     * Called when profiles load or change.
     *
     * @param manager The profile manager.
     */
    void a(ProfileManager manager);

}
