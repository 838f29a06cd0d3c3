/*
 * Drives the launcher window that ExampleLauncher.main builds over a temporary folder holding
 * sample versions.json and profiles.json. The tests cover the version picker's items, preselection
 * and saving, the renderer's cut text and tooltip, the options dialog and the log console. Each
 * test starts through the start helper, finds components by walking the frame's tree, and makes
 * Swing changes on the event thread. Results are read back after the event queue has run, or from
 * profiles.json.
 */
package net.mirelin.fyre.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.mojang.launcher.updater.VersionSyncInfo;

import net.minecraft.launcher.Launcher;
import net.minecraft.launcher.profile.ProfileManager;
import net.mirelin.fyre.ConsoleLogHandler;
import net.mirelin.fyre.gui.OptionsDialog;
import net.mirelin.fyre.gui.VersionComboBox;

/**
 * The launcher window as the example starts it: the version picker, the options dialog and the log
 * console.
 */
public class LauncherWindowTest {

    /**
     * A single profile with no allowed release types, so only releases are expected in the picker.
     */
    private static final String RELEASES_ONLY = "{\"selectedProfile\": \"Sam\", \"profiles\": [{\"name\": \"Sam\"}]}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Set by start, and read again by lastVersionId to see what the picker saved.
     */
    private File profiles;

    @Test
    public void pickerListsAllowedTypesPreselectsTheLastVersionAndSavesTheChoice() throws Exception {
        // Null uses the sample profiles, whose last version the test expects to be 1.0.
        final VersionComboBox box = start(null);
        // The first item is a plain string entry, and the rest are version ids in file order,
        // snapshot included.
        assertEquals(Arrays.asList("Use Latest Version", "1.0", "1.1", "2.0-pre1"), items(box));
        assertEquals("1.0", ((VersionSyncInfo) box.getSelectedItem()).getLatestVersion().getId());

        // Picking index 3 should save its id as the profile's last version, and picking index 0
        // should clear it to null.
        select(box, 3);
        assertEquals("2.0-pre1", lastVersionId());
        select(box, 0);
        assertNull(lastVersionId());
    }

    @Test
    public void pickerListsOnlyReleasesForAProfileThatAllowsNoOtherType() throws Exception {
        VersionComboBox box = start(RELEASES_ONLY);
        assertEquals(Arrays.asList("Use Latest Version", "1.0", "1.1"), items(box));
        // With no saved last version, the "Use Latest Version" entry stays selected.
        assertEquals(0, box.getSelectedIndex());
    }

    @Test
    public void rendererCutsTextOver15CharactersAndShowsItWholeAsTheTooltip() throws Exception {
        VersionComboBox box = start(null);
        JList<Object> list = new JList<Object>();
        JLabel shortText = (JLabel) box.getRenderer().getListCellRendererComponent(list, box.getItemAt(1), 1, false, false);
        // "release 1.0" has 11 characters, within 15, so it is shown whole and the list gets no
        // tooltip.
        assertEquals("release 1.0", shortText.getText());
        assertNull(list.getToolTipText());

        JLabel longText = (JLabel) box.getRenderer().getListCellRendererComponent(list, box.getItemAt(3), 3, false, false);
        // "snapshot 2.0-pre1" has 17 characters, so the first 15, "snapshot 2.0-pr", are kept with
        // "..." added, and the full text becomes the list's tooltip.
        assertEquals("snapshot 2.0-pr...", longText.getText());
        assertEquals("snapshot 2.0-pre1", list.getToolTipText());
    }

    @Test
    public void optionsDialogSetsAndShowsTheLaunchersOptions() throws Exception {
        start(RELEASES_ONLY);
        final Launcher launcher = Launcher.getInstance();
        final JButton optionsButton = find(launcher.O().af(), JButton.class, "Options");
        // The click is queued with invokeLater so the test thread does not wait on it; the loop
        // below polls for the dialog instead.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                optionsButton.doClick();
            }
        });
        OptionsDialog dialog = null;
        // Polls up to 100 times at 50 ms, about 5 seconds, for a showing OptionsDialog owned by
        // the launcher frame.
        for (int i = 0; i < 100 && dialog == null; i++) {
            Thread.sleep(50);
            for (Window window : Window.getWindows()) {
                if (window instanceof OptionsDialog && window.isShowing() && window.getOwner() == launcher.O().af()) {
                    dialog = (OptionsDialog) window;
                }
            }
        }

        final JCheckBox premiumBox = find(dialog, JCheckBox.class, "Premium Mode");
        final JCheckBox stayLoggedInBox = find(dialog, JCheckBox.class, "Stay Logged In");
        final JButton doneButton = find(dialog, JButton.class, "Done");
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                premiumBox.doClick();
                // Changed through the options object rather than the box, so the check below tests
                // that the dialog follows option changes.
                launcher.ab().setStayLoggedIn(true);
            }
        });
        // Read on the test thread after invokeAndWait has returned, so both changes above have
        // run.
        assertTrue(launcher.ab().isPremiumMode());
        assertTrue(stayLoggedInBox.isSelected());

        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                doneButton.doClick();
            }
        });
        // Done is expected to hide the dialog.
        assertFalse(dialog.isVisible());
    }

    @Test
    public void consoleTabShowsTheLineLoggedBeforeItExistedAndLaterOnes() throws Exception {
        start(RELEASES_ONLY);
        // Logged from the test thread, so the empty invokeAndWait below lets queued writes reach
        // the console first.
        ConsoleLogHandler.getLogger().info("A later line");
        JTextArea console = find(Launcher.getInstance().O().af(), JTextArea.class, null);
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
            }
        });
        // This line is logged by showLauncher before the window exists, so it shows the pending
        // lines were flushed.
        assertTrue(console.getText(), console.getText().contains("INFO]: Starting the launcher over " + folder.getRoot()));
        assertTrue(console.getText(), console.getText().contains("INFO]: A later line"));
    }

    //
    // Helpers
    // =========

    /**
     * Starts the example over the sample versions and the given profiles, or the sample ones for null.
     */
    private VersionComboBox start(String profilesJson) throws Exception {
        // Each test gets a fresh temporary folder, so the copy never finds an existing target.
        Files.copy(new File("stubs/versions.json").toPath(), new File(folder.getRoot(), "versions.json").toPath());
        profiles = new File(folder.getRoot(), "profiles.json");
        if (profilesJson == null) {
            Files.copy(new File("stubs/profiles.json").toPath(), profiles.toPath());
        } else {
            Files.write(profiles.toPath(), profilesJson.getBytes(StandardCharsets.UTF_8));
        }
        // Returns once the window is built and both files are loaded, because showLauncher waits
        // on the event thread.
        ExampleLauncher.main(new String[] { folder.getRoot().getPath() });
        return find(Launcher.getInstance().O().af(), VersionComboBox.class, null);
    }

    private static List<String> items(VersionComboBox box) {
        List<String> items = new ArrayList<String>();
        for (int i = 0; i < box.getItemCount(); i++) {
            Object item = box.getItemAt(i);
            // The first entry is a String and the others are VersionSyncInfo, so each is turned
            // into the text the assertions compare.
            items.add(item instanceof VersionSyncInfo ? ((VersionSyncInfo) item).getLatestVersion().getId() : (String) item);
        }
        return items;
    }

    private static void select(final VersionComboBox box, final int index) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                box.setSelectedIndex(index);
            }
        });
    }

    private String lastVersionId() throws Exception {
        // A fresh ProfileManager rereads the file, so the value comes from what was saved, not
        // from the window's memory.
        ProfileManager manager = new ProfileManager(profiles);
        manager.loadProfiles();
        return manager.as().getLastVersionId();
    }

    /**
     * Depth-first search of the component tree that returns the first match; the text is compared
     * only when non-null, and only through AbstractButton.
     */
    private static <T extends Component> T find(Container container, Class<T> type, String text) {
        for (Component child : container.getComponents()) {
            if (type.isInstance(child) && (text == null || text.equals(((AbstractButton) child).getText()))) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T found = find((Container) child, type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when no component in the tree matches.
        return null;
    }

}
