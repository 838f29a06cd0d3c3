/*
 * Runs the updater in a child JVM from an executable file: a shell script followed by the bytes of
 * target/fyre.jar. The update it downloads is served on a loopback HttpServer. Both the old script
 * and the served update write the arguments they were run with into the "relaunched" file. The
 * tests compare that file and the launcher's bytes to tell whether it was replaced, run again with
 * --force, or given the proxy options. The test class's own main starts the updater through a
 * proxy for the proxy case.
 */
package net.mirelin.fyre.example;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.PasswordAuthentication;
import java.net.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import net.mirelin.fyre.Md5Utils;
import net.mirelin.fyre.gui.UpdaterFrame;

/**
 * The updater window as the example starts it (with a proxy, as main starts it), run from an
 * executable copy of target/fyre.jar against an update served on loopback.
 */
public class UpdaterTest {

    /**
     * Used as a digest the served update is not expected to have, so the update is rejected.
     */
    private static final String WRONG_MD5 = "0123456789ABCDEF0123456789ABCDEF";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HttpServer server;
    private File launcher;
    private File relaunched;
    private byte[] original;
    private byte[] update;

    @Before
    public void setUp() throws Exception {
        // Written by whichever script the updater runs afterwards; a new folder per test means it
        // starts absent.
        relaunched = new File(folder.getRoot(), "relaunched");
        // Both the copy and the update are scripts that tell how they were run
        update = ("#!/bin/sh\necho \"new $*\" > '" + relaunched + "'\n").getBytes(StandardCharsets.UTF_8);
        // Port 0 lets the system choose a free port, which url() reads back.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/launcher", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // The exact body length is sent, and every request gets the same bytes.
                exchange.sendResponseHeaders(200, update.length);
                OutputStream body = exchange.getResponseBody();
                body.write(update);
                body.close();
            }
        });
        server.start();

        // A jar runs with a script in front of it, which joins its arguments with "|"
        launcher = folder.newFile("launcher");
        OutputStream out = Files.newOutputStream(launcher.toPath());
        // The script exits before reaching the jar bytes, while java -jar can still read the
        // archive behind it because zip entries are located from the end of the file; IFS='|'
        // makes $* join the arguments with "|".
        out.write(("#!/bin/sh\nIFS='|'\necho \"old $*\" > '" + relaunched + "'\nexit 0\n").getBytes(StandardCharsets.UTF_8));
        Files.copy(new File("target/fyre.jar").toPath(), out);
        out.close();
        launcher.setExecutable(true);
        // Kept so the tests can check that a rejected or failed update leaves the file unchanged.
        original = Files.readAllBytes(launcher.toPath());
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void theRightMd5ReplacesTheLauncherAndRunsItWithForce() throws Exception {
        // A matching digest should end with status 0, replace the file with the served script, and
        // run it with --force.
        assertEquals(0, runUpdater(Md5Utils.streamMd5(new ByteArrayInputStream(update))));
        assertArrayEquals(update, Files.readAllBytes(launcher.toPath()));
        assertEquals("new --force", relaunchedWith());
    }

    @Test
    public void aWrongMd5LeavesTheLauncherAsItWasAndRunsItAgain() throws Exception {
        // A mismatch still ends with status 0, but the old launcher is run again unchanged.
        assertEquals(0, runUpdater(WRONG_MD5));
        assertArrayEquals(original, Files.readAllBytes(launcher.toPath()));
        assertEquals("old --force", relaunchedWith());
    }

    @Test
    public void aFailedDownloadRunsTheLauncherAgainAndEndsWithStatus1() throws Exception {
        // With the server stopped the download fails, and the test expects status 1 and the old
        // launcher run again.
        server.stop(0);
        assertEquals(1, runUpdater(WRONG_MD5));
        assertArrayEquals(original, Files.readAllBytes(launcher.toPath()));
        assertEquals("old --force", relaunchedWith());
    }

    @Test
    public void theHostsProxyIsHandedOnAsSeparateOptions() throws Exception {
        // The loopback server's port is reused as the proxy address, so the updater is given a
        // reachable host and port.
        int port = server.getAddress().getPort();
        // The launcher file sits on the class path so the updater classes come from the jar, and
        // test-classes supplies this class's main.
        assertEquals(0, run("-cp", launcher.getPath() + File.pathSeparator + "target/test-classes",
                UpdaterTest.class.getName(), url(), WRONG_MD5, Integer.toString(port)));
        // Expects the proxy host, port, user and password handed to the relaunch as separate
        // option pairs after --force.
        assertEquals("old --force|--proxyHost|" + InetAddress.getLoopbackAddress().getHostName() + "|--proxyPort|"
                + port + "|--proxyUser|sam|--proxyPass|secret", relaunchedWith());
    }

    /**
     * Does the host's part with a proxy: the updater for URL and MD5 through the loopback proxy at
     * PORT.
     *
     * @param args URL MD5 PORT
     */
    public static void main(String[] args) {
        // The port in args[2] becomes an HTTP proxy on loopback.
        Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[2])));
        new UpdaterFrame(proxy, new PasswordAuthentication("sam", "secret".toCharArray()), args[0], args[1]).setVisible(true);
    }

    private String url() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/launcher";
    }

    private int runUpdater(String md5) throws Exception {
        return run("-jar", launcher.getPath(), "update", url(), md5);
    }

    private int run(String... args) throws Exception {
        List<String> command = new ArrayList<String>();
        command.add(new File(System.getProperty("java.home"), "bin/java").getPath());
        command.addAll(Arrays.asList(args));
        // Standard error is merged into updater.log, and waitFor returns the child's exit status.
        return new ProcessBuilder(command).redirectErrorStream(true)
                .redirectOutput(new File(folder.getRoot(), "updater.log")).start().waitFor();
    }

    private String relaunchedWith() throws Exception {
        // The relaunched script is a separate process, so its file is polled up to 100 times at
        // 100 ms, about 10 seconds.
        for (int i = 0; i < 100 && !relaunched.exists(); i++) {
            Thread.sleep(100);
        }
        // An extra pause so the echo can finish writing after the file first appears.
        Thread.sleep(100);
        // trim drops the newline that echo writes.
        return new String(Files.readAllBytes(relaunched.toPath()), StandardCharsets.UTF_8).trim();
    }

}
