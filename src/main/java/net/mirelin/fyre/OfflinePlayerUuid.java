package net.mirelin.fyre;

import java.util.UUID;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.ArrayUtils;

/**
 * A class containing methods for resolving the UUID for offline players.
 */
public final class OfflinePlayerUuid {

    /**
     * Get the UUID for an offline player.
     * 
     * @param name The player's username.
     * @return The player's UUID, a random UUID for an empty or over-long name,
     *         or null if hashing failed.
     */
    public static UUID fromName(String name) {
        // Only names of 1 to 32 characters are hashed. Any other name gets a fresh random UUID, so
        // the result is not stable across calls.
        if (name.isEmpty() || name.length() > 32)
            return UUID.randomUUID();

        String key = null;

        try {
            // Hashes "OfflinePlayer:" plus the name, so the same name always yields the same UUID.
            key = Md5Utils.streamMd5(IOUtils.toInputStream("OfflinePlayer:" + name)).toLowerCase();
        } catch (Exception e) {
            // key stays null, so the finally block returns null.
        } finally {
            if (key == null)
                return null;

            // Set the version 3 and variant bits, then insert the dashes
            char[] uuid = key.toCharArray();
            // Byte 6 keeps its low nibble and takes version 3. Byte 8 keeps its low six bits and
            // takes variant 10xx, e.g. "ff" becomes "3f" and "bf" respectively.
            writeHexAt(uuid, (Integer.parseInt(key.substring(12, 14), 16) & 0xF | 0x30), 12);
            writeHexAt(uuid, (Integer.parseInt(key.substring(16, 18), 16) & 0x3F | 0x80), 16);
            // Dashes are inserted from the highest index down so that each insert doesn't shift
            // the later positions, giving the 8-4-4-4-12 form.
            return UUID.fromString(String.valueOf(ArrayUtils.add(
                    ArrayUtils.add(ArrayUtils.add(ArrayUtils.add(uuid, 20, '-'), 16, '-'), 12, '-'), 8, '-')));
        }
    }

    /**
     * Writes value as two lowercase hex characters at idx and idx+1. value must be below 0x100.
     */
    private static void writeHexAt(char[] arr, int value, int idx) {
        String hex = Integer.toHexString(value);
        if (hex.length() == 1)
            hex = "0" + hex;

        arr[idx] = hex.charAt(0);
        arr[idx + 1] = hex.charAt(1);
    }

}
