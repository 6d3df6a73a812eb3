package com.live.videochat.utility;

import java.io.File;
import java.io.IOException;

/**
 * Byte entries kept in the app's files directory, so they outlive restarts and cache clearing.
 */
public final class LocalCache {

    private static LocalCache instance;

    private final File dir;

    public static synchronized LocalCache getInstance() {
        if (instance == null) {
            instance = new LocalCache(new File(UIHelper.appContext.getFilesDir(), "local_cache"));
        }
        return instance;
    }

    private LocalCache(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    /**
     * null when nothing was stored under the key.
     */
    public byte[] getBytes(String key) throws IOException {
        File file = new File(dir, key);
        return file.exists() ? FileCache.read(file) : null;
    }

    /**
     * A failed write is logged; the entry is then missing or cut short.
     */
    public void putBytes(String key, byte[] bytes) {
        try {
            FileCache.write(new File(dir, key), bytes);
        } catch (IOException e) {
            ErrorLogger.log(e);
        }
    }
}
