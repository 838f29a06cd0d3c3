package net.mirelin.fyre;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.util.logging.Level;

/**
 * Utilities for calculating MD5 checksums for files/streams.
 */
public final class Md5Utils {
    private static final AppLogger LOGGER = ConsoleLogHandler.getLogger();
    
    /**
     * Resolve the MD5 hash of the given file.
     * 
     * @param f The file to hash.
     * @return Hexadecimal checksum of the file, or null if it could not be read.
     */
    public static String fileMd5(File f) {
        try {
            // streamMd5 closes the stream after reading it to the end.
            return streamMd5(new FileInputStream(f));
        } catch (Exception e) {
            LOGGER.log(Level.WARNING, "Failed reading MD5 for " + f.getPath(), e);
            return null;
        }
    }

    /**
     * Resolve the MD5 hash of the given stream.
     * 
     * @param is The input stream to hash.
     * @return Hexadecimal checksum of the stream.
     */
    public static String streamMd5(InputStream is) throws Exception {
        MessageDigest md = MessageDigest.getInstance("MD5");
        DigestInputStream in = new DigestInputStream(is, md);
        byte[] buffer = new byte[4096];
        // Reading through the DigestInputStream feeds every byte into md. The loop only drains the
        // stream.
        try {
            while (in.read(buffer) != -1)
                ;
        } finally {
            in.close();
        }
        
        StringBuilder result = new StringBuilder();
        // Adding 0x100 forces three hex digits, so substring(1) keeps two with any leading zero,
        // e.g. 0x0A gives "10a" and then "0a". The result is 32 uppercase hex characters.
        for (byte b : md.digest()) result.append(Integer.toString((b & 0xFF) + 0x100, 16).substring(1));
        return result.toString().toUpperCase();
    }

}
