/*
 * Holds six embedded ciphertexts and decrypts each on demand with PBEWithMD5AndDES. Every method
 * rebuilds the same key and parameters: passwordChars, 8 salt bytes from a Random seeded with
 * 43287234, and 5 iterations, the same setup AssetVerifier.decrypt uses. decryptFirst prints any
 * error and returns null, while the other decrypt methods and getPriorityNews let exceptions
 * propagate to the caller. getPriorityNews first consults the public static priorityNewsURL field,
 * which callers can set to skip decryption entirely. That field is the only mutable state.
 */
package net.mirelin.fyre;

import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

/**
 * A class that stores encrypted config values.
 */
public final class EncryptedConfig {
    //
    // Fields
    // ========

    public static String priorityNewsURL = null;
    /**
     * This is the PBE password shared by every method here. Changing it breaks decryption of all
     * six embedded arrays.
     */
    private static char[] passwordChars = { 'c', 'h', 'a', 'n', 'g', 'e', 'm', 'e' };

    //
    // Decryption Methods
    // ====================

    /**
     * Decrypt an embedded value.
     * 
     * @return The decrypted value, or null on a decryption error.
     */
    @SuppressWarnings("unused")
    public static String decryptFirst() {
        // The ciphertext is decrypted afresh on every call, and nothing is cached.
        byte[] encrypted = new byte[] { 78, -82, -101, -25, 21, -23, -90, -123, 30, -35, 46, 100, -80, -77, -97, -61,
                -48, 73, 24, 114, -46, 40, 90, 88, 117, -32, -32, -87, 79, 40, 54, -29, 16, -87, 98, 55, -27, 3, 58,
                119, -53, 46, -5, -69, 98, -24, 92, 13, -126, -105, 125, -87, -47, 43, 39, -72, 74, -119, -101, -37,
                55, 121, -82, 67, 59, 85, -9, 35, 51, -90, 20, 49 };
        byte[] salt = new byte[8];
        // The seed fixes the salt, so each call and each run derive identical salt bytes. The
        // ciphertexts only decrypt with exactly this seed and a single 8-byte draw.
        Random r = new Random(43287234L);
        r.nextBytes(salt);
        // Key derivation repeats the MD5 hash this many times. The count must match the value used
        // when the bytes were encrypted.
        int iterationCount = 5;
        PBEParameterSpec ps = new PBEParameterSpec(salt, iterationCount);

        // Only the key and cipher steps sit inside the try. The salt and parameter setup above
        // cannot throw checked exceptions.
        try {
            SecretKey key = SecretKeyFactory.getInstance("PBEWithMD5AndDES").generateSecret(new PBEKeySpec(
                    passwordChars));
            Cipher cipher = Cipher.getInstance("PBEWithMD5AndDES");
            // The salt and iteration count reach the cipher through ps. The key spec carries only
            // the password, so omitting ps would fail initialisation.
            cipher.init(Cipher.DECRYPT_MODE, key, ps);
            // A wrong key or corrupted bytes make doFinal throw, usually BadPaddingException. The
            // plaintext bytes are decoded with the platform default charset.
            return new String(cipher.doFinal(encrypted));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This line is reached only after the catch has printed the exception.
        return null;
    }

    /**
     * Decrypt an embedded value.
     * 
     * @return The decrypted value.
     * @throws Exception Thrown on decryption error.
     */
    @SuppressWarnings("unused")
    public static String decryptSecond() throws Exception {
        // Unlike decryptFirst, this method and the three below it declare throws Exception.
        // Callers must handle NoSuchAlgorithmException, InvalidKeySpecException and padding
        // failures themselves.
        byte[] encrypted = new byte[] { 33, -60, -65, -84, 120, -5, -118, 44, 21, 22, 85, -124, -110, 71, -104, 81,
                -62, -74, 85, -103, -91, 47, -34, -101, 40, -74, -50, -65, 74, -17, 42, 5, -12, -16, -103, 72, 10, 18,
                52, 85, -126, -121, -26, -22, -99, -68, 4, 69, 110, 87, -42, 16, -41, -86, 65, 36 };
        byte[] salt = new byte[8];
        Random r = new Random(43287234L);
        r.nextBytes(salt);
        int iterationCount = 5;
        PBEParameterSpec ps = new PBEParameterSpec(salt, iterationCount);

        // The password-only key spec relies on the salt and iteration count supplied through ps at
        // init.
        SecretKey key = SecretKeyFactory.getInstance("PBEWithMD5AndDES").generateSecret(new PBEKeySpec(passwordChars));
        Cipher cipher = Cipher.getInstance("PBEWithMD5AndDES");
        cipher.init(Cipher.DECRYPT_MODE, key, ps);
        // Any failure here propagates. No null is ever returned, so a caller gets either a String
        // or an exception.
        return new String(cipher.doFinal(encrypted));
    }

    /**
     * Decrypt an embedded value.
     * 
     * @return The decrypted value.
     * @throws Exception Thrown on decryption error.
     */
    @SuppressWarnings("unused")
    public static String decryptThird() throws Exception {
        byte[] encrypted = new byte[] { 33, -60, -65, -84, 120, -5, -118, 44, -95, -81, -112, -34, -56, -76, -43, 108,
                110, 106, 125, 20, -113, -7, 45, 53, 7, -21, 37, -108, -113, -8, 105, 122, -99, 123, -120, 104, -109,
                31, -52, -58, 36, 105, -18, 36, -89, -50, -65, 115 };
        byte[] salt = new byte[8];
        Random r = new Random(43287234L);
        r.nextBytes(salt);
        int iterationCount = 5;
        PBEParameterSpec ps = new PBEParameterSpec(salt, iterationCount);

        SecretKey key = SecretKeyFactory.getInstance("PBEWithMD5AndDES").generateSecret(new PBEKeySpec(passwordChars));
        Cipher cipher = Cipher.getInstance("PBEWithMD5AndDES");
        cipher.init(Cipher.DECRYPT_MODE, key, ps);
        return new String(cipher.doFinal(encrypted));
    }

    /**
     * Decrypt an embedded value.
     * 
     * @return The decrypted value.
     * @throws Exception Thrown on decryption error.
     */
    @SuppressWarnings("unused")
    public static String decryptFourth() throws Exception {
        byte[] encrypted = new byte[] { 33, -60, -65, -84, 120, -5, -118, 44, -39, -45, 70, -60, -73, -16, -117, 32,
                119, 2, -64, 111, 101, -92, 125, 108, -114, -79, -7, 19, 126, -88, -125, 62, 33, 71, -62, 10, 104, -4,
                3, 89, -23, -9, 74, -110, -84, 0, 64, 112, -79, -5, -78, 50, -80, -78, 47, 118 };
        byte[] salt = new byte[8];
        Random r = new Random(43287234L);
        r.nextBytes(salt);
        int iterationCount = 5;
        PBEParameterSpec ps = new PBEParameterSpec(salt, iterationCount);

        SecretKey key = SecretKeyFactory.getInstance("PBEWithMD5AndDES").generateSecret(new PBEKeySpec(passwordChars));
        Cipher cipher = Cipher.getInstance("PBEWithMD5AndDES");
        cipher.init(Cipher.DECRYPT_MODE, key, ps);
        return new String(cipher.doFinal(encrypted));
    }

    /**
     * Decrypt an embedded value.
     * 
     * @return The decrypted value.
     * @throws Exception Thrown on decryption error.
     */
    @SuppressWarnings("unused")
    public static String decryptFifth() throws Exception {
        byte[] encrypted = new byte[] { 33, -60, -65, -84, 120, -5, -118, 44, -91, 55, -128, 47, -76, 110, 107, -34,
                -123, 0, -68, 85, 10, 38, -19, 120, -52, -47, -75, -41, 84, 124, 29, 85, -64, 71, 80, 29, -87, -75, 99,
                -53 };
        byte[] salt = new byte[8];
        Random r = new Random(43287234L);
        r.nextBytes(salt);
        int iterationCount = 5;
        PBEParameterSpec ps = new PBEParameterSpec(salt, iterationCount);

        SecretKey key = SecretKeyFactory.getInstance("PBEWithMD5AndDES").generateSecret(new PBEKeySpec(passwordChars));
        Cipher cipher = Cipher.getInstance("PBEWithMD5AndDES");
        cipher.init(Cipher.DECRYPT_MODE, key, ps);
        return new String(cipher.doFinal(encrypted));
    }

    /**
     * Get the priority news URL: the override field if set, otherwise the
     * decrypted embedded value.
     * 
     * @return Priority news URL. If an error isn't thrown, anything returned
     *         won't be null.
     * @throws Exception Thrown on decryption error.
     */
    public static String getPriorityNews() throws Exception {
        // A non-null override is returned as is, without decryption or validation. Leaving the
        // field null falls through to the embedded value below.
        if (priorityNewsURL != null)
            return priorityNewsURL;

        // The same key, salt and iterations as the methods above decrypt this array. Only the
        // ciphertext differs.
        byte[] encrypted = new byte[] { 33, -60, -65, -84, 120, -5, -118, 44, 21, 22, 85, -124, -110, 71, -104, 81,
                -62, -74, 85, -103, -91, 47, -34, -101, 40, -74, -50, -65, 74, -17, 42, 5, 14, -99, -55, -101, 95, 34,
                123, -105, -75, 61, -90, -39, 50, -55, 4, 23, -49, 48, 8, 55, -112, -36, 65, 68, 123, 24, 117, 56, -50,
                59, 62, -28, 3, -51, 11, -52, 47, -80, 93, 89 };
        byte[] salt = new byte[8];
        Random r = new Random(43287234L);
        r.nextBytes(salt);
        int iterationCount = 5;
        PBEParameterSpec ps = new PBEParameterSpec(salt, iterationCount);

        SecretKey key = SecretKeyFactory.getInstance("PBEWithMD5AndDES").generateSecret(new PBEKeySpec(passwordChars));
        Cipher cipher = Cipher.getInstance("PBEWithMD5AndDES");
        cipher.init(Cipher.DECRYPT_MODE, key, ps);
        // On success the result is a new String and never null, which matches the promise in the
        // doc comment.
        return new String(cipher.doFinal(encrypted));
    }
}
