package net.minecraft.launcher.profile;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Stand-in for the host launcher's profile manager, which is not in this project: it reads and
 * writes profiles.json.
 */
public class ProfileManager {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().serializeNulls().create();

    private final transient File file;
    private final transient List<b> listeners = new ArrayList<b>();
    private String selectedProfile;
    private List<Profile> profiles;

    /**
     * @param file The profiles file.
     */
    public ProfileManager(File file) {
        this.file = file;
    }

    /**
     * Read the profiles file, then tell every listener.
     *
     * @throws IOException If the file cannot be read.
     */
    public void loadProfiles() throws IOException {
        Reader reader = Files.newBufferedReader(file.toPath());
        try {
            ProfileManager read = GSON.fromJson(reader, ProfileManager.class);
            selectedProfile = read.selectedProfile;
            profiles = read.profiles;
        } finally {
            reader.close();
        }
        av();
    }

    /**
     * @return The selected profile, or null before profiles load.
     */
    public Profile as() {
        if (profiles != null) {
            for (Profile profile : profiles) {
                if (profile.getName().equals(selectedProfile)) {
                    return profile;
                }
            }
        }
        return null;
    }

    /**
     * Write the profiles back to their file.
     *
     * @throws IOException If the file cannot be written.
     */
    public void at() throws IOException {
        Writer writer = Files.newBufferedWriter(file.toPath());
        try {
            GSON.toJson(this, writer);
        } finally {
            writer.close();
        }
    }

    /**
     * Tell every listener, over a copy of the list, that the profiles changed.
     */
    public void av() {
        for (b listener : new ArrayList<b>(listeners)) {
            listener.a(this);
        }
    }

    /**
     * @param listener The listener to add.
     */
    public void a(b listener) {
        listeners.add(listener);
    }

    /**
     * @param listener The listener to remove.
     */
    public void b(b listener) {
        listeners.remove(listener);
    }

}
