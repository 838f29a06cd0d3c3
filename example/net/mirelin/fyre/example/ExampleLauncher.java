/*
 * Starts one of three add-on entry points, chosen by the command-line arguments: the updater
 * window for a URL and MD5, the asset check, or the launcher window over a folder. For the folder
 * case, the launcher is created on the calling thread and the window is built on the event thread,
 * which the caller waits for. The version list and profiles are loaded only after the window is
 * visible, and the launcher's aK flag is set last.
 */
package net.mirelin.fyre.example;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.Proxy;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import net.minecraft.launcher.Launcher;
import net.minecraft.launcher.SwingUserInterface;
import net.minecraft.launcher.ui.LauncherPanel;
import net.mirelin.fyre.AssetVerifier;
import net.mirelin.fyre.ConsoleLogHandler;
import net.mirelin.fyre.gui.ImagePanel;
import net.mirelin.fyre.gui.OptionsDialog;
import net.mirelin.fyre.gui.RoundedBorder;
import net.mirelin.fyre.gui.StoneTexturedPanel;
import net.mirelin.fyre.gui.UpdaterFrame;
import net.mirelin.fyre.gui.VersionComboBox;
import net.mirelin.fyre.widgets.FlatButton;
import net.mirelin.fyre.widgets.TransparentPanel;
import net.mirelin.fyre.widgets.WhiteLabel;

/**
 * Does the host launcher's part to start the add-on: the launcher window over a folder, the
 * updater window, or the asset check.
 */
public final class ExampleLauncher {

    /**
     * Start the add-on.
     *
     * @param args DIR for the launcher window; "update" URL MD5 for the updater; "verify" for the
     *             asset check.
     * @throws Exception If the launcher's files cannot be read.
     */
    public static void main(final String[] args) throws Exception {
        // The argument count is checked before the word, so "update" given alone, or any single
        // argument other than "verify", is taken as the folder.
        if (args.length == 3 && args[0].equals("update")) {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    // Connects directly with no proxy credentials; UpdaterTest.main starts the
                    // same window with an HTTP proxy and a user name and password instead.
                    new UpdaterFrame(Proxy.NO_PROXY, null, args[1], args[2]).setVisible(true);
                }
            });
        } else if (args.length == 1 && args[0].equals("verify")) {
            // Runs on the calling thread, not the event thread, and opens no window.
            AssetVerifier.verifyAssets();
            System.out.println("The assets matched.");
        } else if (args.length == 1) {
            showLauncher(new File(args[0]));
        } else {
            // Bad usage ends the JVM with status 2, apart from the statuses the other modes
            // produce.
            System.err.println("Usage: java -jar fyre.jar DIR | update URL MD5 | verify");
            System.exit(2);
        }
    }

    /**
     * Returns only after the window is built and the loads have run, because invokeAndWait blocks;
     * an exception thrown inside reaches the caller wrapped in an InvocationTargetException.
     */
    private static void showLauncher(File dir) throws Exception {
        // Creating the launcher sets the static instance that Launcher.getInstance returns, which
        // the tests use to find the window.
        final Launcher launcher = new Launcher(dir);
        ConsoleLogHandler.getLogger().info("Starting the launcher over " + dir.getPath());

        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                LauncherPanel launcherPanel = new LauncherPanel();
                ((SwingUserInterface) launcher.getUserInterface()).setLauncherPanel(launcherPanel);

                TransparentPanel versionPanel = new TransparentPanel();
                versionPanel.add(new WhiteLabel("Version:"));
                VersionComboBox versionBox = new VersionComboBox();
                versionBox.setBorder(new RoundedBorder());
                versionPanel.add(versionBox);

                final OptionsDialog optionsDialog = new OptionsDialog(launcher);
                FlatButton optionsButton = new FlatButton("Options");
                optionsButton.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        optionsDialog.showDialog();
                    }
                });

                StoneTexturedPanel bar = new StoneTexturedPanel();
                bar.add(new ImagePanel());
                bar.add(versionPanel);
                bar.add(optionsButton);

                // The frame comes from the launcher's user interface object, so the launcher and
                // this code share one window.
                JFrame frame = launcher.O().af();
                frame.add(launcherPanel);
                frame.add(bar, BorderLayout.SOUTH);
                // Closing the window ends the whole JVM.
                frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                frame.setSize(900, 540);
                // A null reference component centres the window on the screen.
                frame.setLocationRelativeTo(null);
                frame.setVisible(true);

                // Called after the window is shown, so the start line logged above before any
                // console existed can appear in it; the window test expects to find that line.
                ConsoleLogHandler.flushPendingLines();

                try {
                    // Reads DIR/versions.json and tells its listeners on the event thread, before
                    // the profiles are loaded.
                    launcher.getLauncher().a().refreshVersions();
                    launcher.X().loadProfiles();
                } catch (IOException e) {
                    // A read failure skips setting aK below, so it stays false.
                    throw new UncheckedIOException(e);
                }
                launcher.aK = true;
            }
        });
    }

}
