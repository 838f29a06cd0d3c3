/*
 * Combo box listing the current profile's game versions: a first "Use Latest Version" entry, then
 * one VersionSyncInfo per version. Picking an item stores its version id as the profile's last
 * version, or null for the first entry. Another item listener saves the profiles through the
 * profile manager. a(VersionManager), registered through addRefreshedVersionsListener, fills the
 * box. a(ProfileManager) refills it when the current profile's name changes, after recomputing the
 * allowed release types. Labels render through a VersionRenderer capped at 15 characters.
 */
package net.mirelin.fyre.gui;

import com.google.common.collect.Sets;
import com.mojang.launcher.updater.VersionManager;
import com.mojang.launcher.updater.VersionSyncInfo;
import com.mojang.launcher.versions.Version;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.IOException;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;

import net.minecraft.launcher.Launcher;
import net.minecraft.launcher.game.MinecraftReleaseType;
import net.minecraft.launcher.profile.Profile;
import net.minecraft.launcher.profile.ProfileManager;
import net.mirelin.fyre.AppLogger;
import net.mirelin.fyre.ConsoleLogHandler;
import net.mirelin.fyre.widgets.FlatComboBox;

public final class VersionComboBox extends FlatComboBox implements com.mojang.launcher.a.b, ItemListener, net.minecraft.launcher.profile.b {

    private static final AppLogger LOGGER = ConsoleLogHandler.getLogger();

    private final Launcher launcher;
    private String lastProfileName = "";

    public VersionComboBox() {
        launcher = Launcher.aa();

        addListeners();

        // Registered for version refreshes and, through X().a(this), with the profile manager.
        // a(VersionManager) and updateReleaseTypes each drop the refresh registration after
        // filling the box.
        launcher.getLauncher().a().addRefreshedVersionsListener(this);
        launcher.X().a(this);

        //Replace renderer
        VersionRenderer renderer = new VersionRenderer(getRenderer());
        renderer.setMaxLength(15);
        setRenderer(renderer);
    }

    private Profile getProfile() {
        return launcher.X().as();
    }

    private void addListeners() {
        // Runs on every item event, so the stored id follows the box's current selection.
        addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent ev) {
                saveSelectedVersion();
            }
        });
        addItemListener(this);
    }

    public void saveSelectedVersion() {
        Object selected = getSelectedItem();
        // Only VersionSyncInfo items carry a version. The "Use Latest Version" string, or no
        // selection at all, clears the stored id to null.
        if (selected instanceof VersionSyncInfo) {
            Version version = ((VersionSyncInfo) selected).getLatestVersion();
            getProfile().setLastVersionId(version.getId());
        } else {
            getProfile().setLastVersionId(null);
        }
    }

    public void populateVersions(List<VersionSyncInfo> versions) {
        // Read before removeAllItems, because clearing and adding items fire item events that
        // overwrite the last version id through saveSelectedVersion.
        String lastVersionId = getProfile().getLastVersionId();
        VersionSyncInfo selected = null;

        removeAllItems();
        addItem("Use Latest Version");

        for (VersionSyncInfo version : versions) {
            // If several entries share the id, the last one wins.
            if (version.getLatestVersion().getId().equals(lastVersionId)) {
                selected = version;
            }

            addItem(version);
        }

        // Index 0 is "Use Latest Version", chosen when the stored id matches no entry. With an
        // empty list, selected is null and is passed to setSelectedItem.
        if (selected == null && !versions.isEmpty()) {
            setSelectedIndex(0);
        } else {
            setSelectedItem(selected);
        }
    }

    @Override
    public void a(VersionManager manager) {
        // Nothing is filled while there is no current profile, and the listener stays registered
        // for a later refresh.
        if (getProfile() == null) {
            return;
        }

        populateVersions(manager.getVersions(getProfile().getVersionFilter()));
        // After one fill, the box stops listening for refreshes.
        launcher.getLauncher().a().removeRefreshedVersionsListener(this);
    }

    @Override
    public void a(ProfileManager manager) {
        // Events for the profile already shown are ignored, so only switching to a profile with a
        // different name refills the box.
        if (manager.as().getName().equals(lastProfileName)) {
            return;
        }

        // b(this) and a(this) bracket the release-type update, and the new name is recorded before
        // this box is added back.
        manager.b(this);
        updateReleaseTypes();
        lastProfileName = manager.as().getName();
        manager.a(this);
    }

    public void updateReleaseTypes() {
        Profile profile = getProfile();

        // Starts from the default types. For each type that has a description, it adds the type if
        // the profile's filter contains it and removes it otherwise. Types without a description
        // keep their default membership. A result equal to the defaults is stored as null.
        Set<MinecraftReleaseType> types = Sets.newHashSet(Profile.DEFAULT_RELEASE_TYPES);
        for (MinecraftReleaseType type : MinecraftReleaseType.values()) {
            if (type.getDescription() == null) {
                continue;
            }

            if (profile.getVersionFilter().getTypes().contains(type)) {
                types.add(type);
            } else {
                types.remove(type);
            }
        }

        if (types.equals(Profile.DEFAULT_RELEASE_TYPES)) {
            profile.setAllowedReleaseTypes(null);
        } else {
            profile.setAllowedReleaseTypes(types);
        }

        // Refills straight away with the updated filter instead of waiting for a refresh.
        populateVersions(launcher.getLauncher().a().getVersions(profile.getVersionFilter()));
        launcher.getLauncher().a().removeRefreshedVersionsListener(this);
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        // Profiles are saved only when the launcher's aK is true.
        if (!launcher.aK) {
            return;
        }

        try {
            ProfileManager pm = launcher.X();
            // Calls at and then av on the profile manager. Only IOException is caught, and it is
            // logged with the current profile's name.
            pm.at();
            pm.av();
        } catch (IOException e1) {
            LOGGER.log(Level.SEVERE, "Couldn't save profiles whilst editing " + getProfile().getName(), e1);
        }
    }

}
