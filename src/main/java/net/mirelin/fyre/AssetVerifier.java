/*
 * Checks bundled classpath resources against stored checksums and loads the favicon and logo
 * images. verifyAssets walks the checksums table, which holds rows of resource name and encrypted
 * checksum bytes. For each row it hashes the resource with Md5Utils.streamMd5, which gives
 * uppercase hex. It then decrypts the stored bytes with decrypt and ends the JVM on the first
 * mismatch. decrypt derives its DES key from passwordChars and its salt from a fixed-seed Random.
 * The same scheme appears in EncryptedConfig.
 */
package net.mirelin.fyre;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;
import javax.imageio.ImageIO;

/**
 * Asset verification, loading and other related asset-based operations.
 */
public class AssetVerifier {
    //
    // Statics
    // =========
    private static final Object[][] checksums = new Object[][] {
            { "favicon.png", new byte[] { 54, -54, -59, -62, -83, 83, -53, -30, 9, -47, 91, -44, 86, -62, -57, -75,
                    -26, 19, 119, -44, 111, -67, 60, 45, -3, -68, 104, 94, 10, -86, 38, -112, -35, 114, -6, -14, -106,
                    33, 61, 120 } },

            { "dirt.png", new byte[] { -74, 51, -77, -23, -50, -67, 125, 16, -30, 116, -109, -52, 47, 82, -110, 38,
                    -117, 53, 48, -87, 109, 51, -76, 99, -116, 90, -15, -82, -113, -83, 60, 44, -124, -104, -86, 9, 107,
                    0, 52, -125 } },

            { "stone.png", new byte[] { -18, -63, 78, 86, 62, -79, -68, -67, 77, 117, -109, 66, 32, -3, 46, 14, 68,
                    120, -98, 53, 70, 73, 29, 59, 47, -23, -62, -118, 62, 96, 93, 51, 41, 70, -38, 102, 127, 35, -105,
                    125 } },

            { "telogo.png", new byte[] { 72, 27, 59, -79, -114, -128, -109, 88, 16, -22, 53, -10, -71, 7, 52, 55, 29,
                    -122, 46, -95, -17, -81, 89, 82, 31, 97, 32, 90, 96, 97, -95, -119, 44, -119, -123, 62, -37, -57,
                    39, -106 } },

            { "mclogo.png", new byte[] { 69, 83, 112, 54, -54, -43, 29, -67, -76, 53, 53, -25, -3, -44, -124, 6, -2,
                    127, 89, 90, 77, -7, 64, 41, 85, -48, 119, 21, -103, 32, -26, 94, 42, 58, -93, -46, -84, -14, -109,
                    -87 } }, };

    /**
     * This is the PBE password used by decrypt. It must equal the password the checksum bytes were
     * encrypted with, or every check fails. It holds the same characters as the array in
     * EncryptedConfig.
     */
    private static char[] passwordChars = { 'c', 'h', 'a', 'n', 'g', 'e', 'm', 'e' };

    //
    // Utility
    // =========

    private static URL resourceUrl(String res) {
        // The leading slash resolves the name from the classpath root rather than this class's
        // package. A missing resource yields null.
        return AssetVerifier.class.getResource("/" + res);
    }

    private static BufferedImage readImage(String file) throws IOException {
        // ImageIO.read rejects a null URL with IllegalArgumentException, so a missing image
        // surfaces as that exception rather than IOException.
        return ImageIO.read(resourceUrl(file));
    }

    /**
     * Load the favicon image.
     * 
     * @return Loaded image.
     * @throws IOException If the image cannot be read.
     */
    public static BufferedImage loadFavicon() throws IOException {
        return readImage("favicon.png");
    }

    /**
     * Load the logo image.
     * 
     * @return Loaded image.
     * @throws IOException If the image cannot be read.
     */
    public static BufferedImage loadLogo() throws IOException {
        return readImage("mclogo.png");
    }

    /**
     * Compare each bundled resource's MD5 with its stored encrypted checksum and
     * exit the process on a mismatch.
     */
    public static void verifyAssets() {
        // Each row is {resource name, encrypted checksum}, and the two casts below depend on that
        // order.
        for (Object[] b : checksums) {
            // If opening or hashing fails, the exception is only printed, and this initial value
            // is what gets compared.
            String fileChecksum = "";

            try {
                URL url = resourceUrl((String) b[0]);
                // For a missing resource the URL is null, so this line throws
                // NullPointerException, which the catch below absorbs.
                InputStream in = url.openStream();
                fileChecksum = Md5Utils.streamMd5(in);
            } catch (Exception e) {
                e.printStackTrace();
            }

            String actual = fileChecksum;
            String dec = decrypt((byte[]) b[1]);

            // The process exits at the first mismatch, so later rows are not checked.
            if (!actual.equals(dec)) {
                System.exit(1337);
            }
        }
    }

    private static String decrypt(byte[] encrypted) {
        try {
            byte[] salt = new byte[8];
            // A fixed seed makes Random produce the same 8 salt bytes on every call and run.
            // Changing the seed or drawing more bytes first would make every stored checksum
            // decrypt differently.
            Random r = new Random(43287234L);
            r.nextBytes(salt);
            // The iteration count must match the one used at encryption time.
            int iterations = 5;
            PBEParameterSpec ps = new PBEParameterSpec(salt, iterations);

            SecretKey key = SecretKeyFactory.getInstance("PBEWithMD5AndDES").generateSecret(new PBEKeySpec(
                    passwordChars));
            Cipher cipher = Cipher.getInstance("PBEWithMD5AndDES");
            cipher.init(Cipher.DECRYPT_MODE, key, ps);
            // The bytes are decoded with the platform default charset.
            return new String(cipher.doFinal(encrypted));
        } catch (Exception e) {
            e.printStackTrace();
            // Any decryption failure returns this fixed string. It is then compared like a real
            // checksum.
            return "lol";
        }
    }

}
