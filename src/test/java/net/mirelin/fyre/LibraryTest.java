/*
 * Checks add-on parts that need no launcher window. It covers the uppercase MD5 and a null result
 * for a missing file, fixed and random offline UUIDs by name length, and the priority-news
 * override. It also checks the log line format on standard output, and that a verify run in a
 * child JVM ends with the expected status.
 */
package net.mirelin.fyre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.logging.Level;
import java.util.regex.Pattern;

import javax.swing.SwingUtilities;

import org.junit.Test;

import net.mirelin.fyre.example.ExampleLauncher;

/**
 * What needs no window: MD5, offline UUIDs, the encrypted config, the log line format and
 * the asset check.
 */
public class LibraryTest {

    @Test
    public void md5IsUppercaseHexAndAnUnreadableFileGivesNull() throws Exception {
        // Expects the digest as 32 uppercase hex characters.
        assertEquals("900150983CD24FB0D6963F7D28E17F72",
                Md5Utils.streamMd5(new ByteArrayInputStream("abc".getBytes(StandardCharsets.UTF_8))));
        // A path that does not exist yields null rather than an exception.
        assertNull(Md5Utils.fileMd5(new File("no/such/file")));
    }

    @Test
    public void offlineUuidIsVersion3OfTheNameUpTo32CharactersAndRandomOtherwise() {
        // 26 letters plus 6 digits gives exactly 32 characters, the longest name that still gets
        // the name-based UUID.
        String name = "abcdefghijklmnopqrstuvwxyz012345";
        UUID expected = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        assertEquals(expected, OfflinePlayerUuid.fromName(name));
        // A second call gives the same UUID, so the result depends only on the name.
        assertEquals(expected, OfflinePlayerUuid.fromName(name));

        // An empty name gets a different UUID on each call.
        assertNotEquals(OfflinePlayerUuid.fromName(""), OfflinePlayerUuid.fromName(""));
        // Adding one character makes 33, so the result is no longer the name-based UUID.
        String tooLong = name + "6";
        assertNotEquals(UUID.nameUUIDFromBytes(("OfflinePlayer:" + tooLong).getBytes(StandardCharsets.UTF_8)),
                OfflinePlayerUuid.fromName(tooLong));
    }

    @Test
    public void priorityNewsIsTheOverrideWhenSetAndThrowsWithout() throws Exception {
        // The static field, when set, is returned as it is.
        EncryptedConfig.priorityNewsURL = "http://localhost/news";
        assertEquals("http://localhost/news", EncryptedConfig.getPriorityNews());

        // With the override cleared, getPriorityNews must use its own value, and the test expects
        // that to throw.
        EncryptedConfig.priorityNewsURL = null;
        try {
            EncryptedConfig.getPriorityNews();
            fail("the shipped password does not decrypt the embedded value");
        } catch (Exception expected) {
        }
    }

    @Test
    public void logRecordsGoToStdoutWithTimeAndLevelAndTheTraceBelow() throws Exception {
        PrintStream stdout = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Autoflush is on, so every line reaches the buffer before it is read.
        System.setOut(new PrintStream(out, true, "UTF-8"));
        try {
            ConsoleLogHandler.getLogger().log(Level.INFO, "hello", new IllegalStateException("boom"));
            // Records from other threads are written on the event thread
            SwingUtilities.invokeAndWait(new Runnable() {
                @Override
                public void run() {
                }
            });
        } finally {
            System.setOut(stdout);
        }
        // The pattern expects "[HH:MM:SS INFO]: hello" on its own line, then the exception's first
        // line and an indented "at" frame; MULTILINE lets ^ match at any line start.
        assertTrue(out.toString("UTF-8"), Pattern.compile("^\\[\\d\\d:\\d\\d:\\d\\d INFO\\]: hello\\R"
                + "java.lang.IllegalStateException: boom\\R\\s+at ", Pattern.MULTILINE).matcher(out.toString("UTF-8")).find());
    }

    @Test
    public void imagesLoadAndVerifyEndsTheJvmWith1337() throws Exception {
        // Both images must load from the class path.
        assertNotNull(AssetVerifier.loadFavicon());
        assertNotNull(AssetVerifier.loadLogo());

        // A child JVM with the same class path runs the example's verify mode, and its merged
        // output goes to target/verify.log.
        Process verify = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
                System.getProperty("java.class.path"), ExampleLauncher.class.getName(), "verify")
                .redirectErrorStream(true).redirectOutput(new File("target/verify.log")).start();
        // The system keeps the low eight bits of the status
        assertEquals(1337 & 0xFF, verify.waitFor());
    }

}
