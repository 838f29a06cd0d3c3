/*
 * Window that downloads a new launcher file, checks its MD5 against the expected checksum, writes
 * it over the file the Bootstrap class was loaded from, and restarts. The constructor builds the
 * label and progress bar, then starts a thread that first resolves that file path and then runs
 * downloadUpdate. downloadUpdate reads the whole download into memory and hashes it. It writes the
 * file only on a match, waits five seconds, calls relaunch and exits the JVM. relaunch starts that
 * path again with --force plus the proxy settings.
 */
package net.mirelin.fyre.gui;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.PasswordAuthentication;
import java.net.Proxy;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import net.minecraft.bootstrap.Bootstrap;
import net.mirelin.fyre.AssetVerifier;
import net.mirelin.fyre.Md5Utils;

public final class UpdaterFrame extends JFrame {

    private Proxy proxy;
    private PasswordAuthentication proxyAuth;
    private JLabel statusLabel;
    private JProgressBar progressBar;

    /**
     * Compared with String.equals, so it must match the exact case and format that
     * Md5Utils.streamMd5 returns.
     */
    private String expectedChecksum;
    /**
     * Stays null if the URI conversion fails; both the file write and relaunch use it.
     */
    private String executablePath = null;

    public UpdaterFrame(Proxy proxy, PasswordAuthentication proxyAuth, final String url, final String checksum) {
        super("Launcher Updater");
        this.proxy = proxy;
        this.proxyAuth = proxyAuth;

        this.expectedChecksum = checksum;

        try {
            // A favicon failure only prints the error; the frame is still built.
            setIconImage(AssetVerifier.loadFavicon());
        } catch (IOException e) {
            e.printStackTrace();
        }

        initComponents();
        setResizable(false);
        // Passing null centers the frame on the screen. The constructor never makes the frame
        // visible.
        setLocationRelativeTo(null);

        //Start downloading the update
        new Thread() {

            @Override
            public void run() {
                try {
                    //Get the executable path
                    executablePath = Bootstrap.class.getProtectionDomain().getCodeSource().getLocation().toURI().getPath();
                } catch (URISyntaxException e1) {
                    e1.printStackTrace();
                }

                try {

                    downloadUpdate(url);

                } catch (IOException e) {
                    // Only IOExceptions get here, because downloadUpdate rethrows them and exits
                    // the JVM itself on other failures. The old launcher is restarted, and the
                    // process always exits with status 1, even if relaunch fails.
                    try {
                        relaunch();
                    } catch (IOException ioex) {
                        Logger.getLogger("").log(Level.SEVERE, null, ioex);
                    } finally {
                        System.exit(1);
                    }
                }
            }

        }.start();
    }

    private void initComponents() {
        statusLabel = new JLabel();
        progressBar = new JProgressBar();

        //>> Settings for Frame
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setBackground(Color.WHITE);
        getContentPane().setLayout(new GridBagLayout());

        //>> Settings for Status Label
        statusLabel.setFont(new Font("Trebuchet MS", Font.PLAIN, 14));
        statusLabel.setText("Updating Launcher...");

        // Label in row 0 and progress bar in row 1, both in column 0.
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 0;
        c.ipadx = 1;
        c.ipady = 4;
        c.insets = new Insets(10, 0, 6, 0);
        getContentPane().add(statusLabel, c);

        //>> Settings for Progress Bar
        c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = GridBagConstraints.REMAINDER; //End of Line
        c.ipadx = 150;
        c.ipady = 12;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.insets = new Insets(6, 30, 15, 30);
        getContentPane().add(progressBar, c);

        pack();
    }

    public void downloadUpdate(final String urlFile) throws IOException {
        try {
            URL url = new URL(urlFile);
            // Opened through the given proxy; Proxy.NO_PROXY connects directly. Connecting waits
            // up to 10 s and each read up to 20 s.
            URLConnection con = url.openConnection(proxy);
            con.setConnectTimeout(10000);
            con.setReadTimeout(20000);
            // getContentLength gives -1 when the length is unknown. The progress maximum is then
            // 0, and the loop below reads until end of stream.
            int filesize = con.getContentLength();

            //Setup Progress Bar
            progressBar.setMaximum(Math.max(filesize, 0));
            progressBar.setValue(0);
            statusLabel.setText("Downloading Launcher Update... " + (int) (progressBar.getPercentComplete() * 100) + "%");

            InputStream is = con.getInputStream(); //Download
            int totalBytes = 0;
            int bytesRead = 0;
            int totalSize;
            ByteArrayOutputStream received = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            // With a known size, each read asks for at most the bytes still due, so reading stops
            // at exactly filesize even if the stream has more. For example, filesize 10000 reads
            // 4096, 4096, then 1808. With an unknown size, reads take 4096-byte chunks until read
            // returns -1.
            while ((filesize < 0 || totalBytes < filesize)
                    && (bytesRead = is.read(chunk, 0, filesize < 0 ? chunk.length : Math.min(chunk.length, filesize - totalBytes))) != -1) {
                received.write(chunk, 0, bytesRead);
                totalBytes += bytesRead;

                progressBar.setValue(totalBytes); //Update progress bar
                statusLabel.setText("Downloading Launcher Update... " + (int) (progressBar.getPercentComplete() * 100) + "%");
            }
            is.close();
            // The whole file is held in memory so it can be hashed before anything on disk is
            // touched.
            byte[] buffer = received.toByteArray();

            // Download complete. Verify the checksum.
            String md5;
            System.out.println("Verifying Update...");
            // invokeAndWait runs the label change on the event thread and waits for it before
            // hashing starts.
            SwingUtilities.invokeAndWait(new Runnable() {
                @Override
                public void run() {
                    statusLabel.setText("Verifying Update...");
                    progressBar.setIndeterminate(true);
                }
            });
            md5 = Md5Utils.streamMd5(new ByteArrayInputStream(buffer));

            // Write to file
            if (expectedChecksum.equals(md5)) {
                System.out.println("Writing Launcher Executable...");
                SwingUtilities.invokeAndWait(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setIndeterminate(false);
                        progressBar.setValue(0);
                        statusLabel.setText("Updating Launcher... " + (int) (progressBar.getPercentComplete() * 100) + "%");
                    }
                });

                // Opening the stream truncates the file at executablePath at once, replacing the
                // launcher's own file in place.
                FileOutputStream os = new FileOutputStream(executablePath);

                totalSize = buffer.length;
                totalBytes = 0;
                progressBar.setMaximum(buffer.length);

                // totalSize counts down the bytes left, and totalBytes is the write offset. For
                // 10000 bytes, the writes are 4096 at 0, 4096 at 4096 and 1808 at 8192. After that
                // totalSize is -2288 and the loop ends.
                while (totalSize > 0) {
                    os.write(buffer, totalBytes, Math.min(4096, totalSize));

                    totalBytes += totalSize <= 4096 ? totalSize : 4096;
                    totalSize -= 4096;

                    progressBar.setValue(totalBytes); //Update progress bar
                    statusLabel.setText("Updating Launcher... " + (int) (progressBar.getPercentComplete() * 100) + "%");
                }
                os.close();
            } else {
                //Failed
                statusLabel.setText("Launcher Download Failed. Aborting Update.");
            }

            //Call Relaunch
            Thread.sleep(5000);
            relaunch();

            //Exit JVM
            dispose();
            // Status 0 follows both a written update and a checksum mismatch.
            System.exit(0);

        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            System.exit(1);
        }
    }

    private void relaunch() throws IOException {
        // The launcher path itself is the executable, followed by --force. For a proxy whose host
        // name is h and port is 8080, with no credentials, the arguments are path, --force,
        // --proxyHost, h, --proxyPort, 8080.
        List<String> command = new ArrayList<String>();
        command.add(executablePath);
        command.add("--force");

        if (!proxy.equals(Proxy.NO_PROXY)) {
            // The cast requires the proxy's address to be an InetSocketAddress.
            InetSocketAddress addr = (InetSocketAddress) proxy.address();

            command.add("--proxyHost");
            command.add(addr.getHostName());
            command.add("--proxyPort");
            command.add(Integer.toString(addr.getPort()));

            // User and password arguments are added only when proxyAuth is set; the password char
            // array is turned into a String argument.
            if (proxyAuth != null) {
                command.add("--proxyUser");
                command.add(proxyAuth.getUserName());
                command.add("--proxyPass");
                command.add(new String(proxyAuth.getPassword()));
            }
        }

        final ProcessBuilder builder = new ProcessBuilder();
        builder.command(command);
        // The child shares this process's standard input, output and error. start does not wait
        // for it, so the caller's exit follows right after.
        builder.inheritIO();
        builder.start();
    }

}
