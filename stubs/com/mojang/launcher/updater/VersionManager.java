package com.mojang.launcher.updater;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;
import com.mojang.launcher.a.b;
import com.mojang.launcher.versions.Version;

/**
 * Stand-in for the host launcher's version manager, which is not in this project: it reads
 * versions.json.
 */
public class VersionManager {

    private final transient File file;
    private final transient List<b> listeners = new ArrayList<b>();
    private List<Version> versions = new ArrayList<Version>();

    /**
     * @param file The versions file.
     */
    public VersionManager(File file) {
        this.file = file;
    }

    /**
     * Read the versions file, then tell every listener.
     *
     * @throws IOException If the file cannot be read.
     */
    public void refreshVersions() throws IOException {
        Reader reader = Files.newBufferedReader(file.toPath());
        try {
            versions = new Gson().fromJson(reader, VersionManager.class).versions;
        } finally {
            reader.close();
        }
        for (b listener : new ArrayList<b>(listeners)) {
            listener.a(this);
        }
    }

    /**
     * @param listener The listener to add.
     */
    public void addRefreshedVersionsListener(b listener) {
        listeners.add(listener);
    }

    /**
     * @param listener The listener to remove.
     */
    public void removeRefreshedVersionsListener(b listener) {
        listeners.remove(listener);
    }

    /**
     * @param filter The release types to list.
     * @return The loaded versions whose type the filter holds, in file order.
     */
    public List<VersionSyncInfo> getVersions(VersionFilter filter) {
        List<VersionSyncInfo> result = new ArrayList<VersionSyncInfo>();
        for (Version version : versions) {
            if (filter.getTypes().contains(version.getType())) {
                result.add(new VersionSyncInfo(version));
            }
        }
        return result;
    }

}
