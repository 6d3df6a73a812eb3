/*
 * Keeps byte files in the app's cache directory under MD5-derived names. getInstance builds one
 * shared instance from UIHelper.appContext, so that field must be set before the first call.
 * getFileName maps an entry name to a file name, and saveBytes and readBytes pass it to the static
 * write and read helpers, which LocalCache also uses.
 */
package com.live.videochat.utility;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Byte files in the app's cache directory, which the system may clear.
 */
public final class FileCache {

    private static FileCache instance;

    public final File cacheDir;

    public static synchronized FileCache getInstance() {
        if (instance == null) {
            instance = new FileCache(UIHelper.appContext.getCacheDir());
        }
        return instance;
    }

    private FileCache(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    /**
     * The file name a cache entry is kept under: the hex MD5 of its name.
     */
    public static String getFileName(String name) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(name.getBytes("UTF-8"));
            // %032x pads with leading zeros to 32 hex digits, so a digest that starts with a zero
            // byte still gives 32 characters.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A failed write is logged; the entry is then missing or cut short.
     */
    public void saveBytes(String fileName, byte[] bytes) {
        try {
            write(new File(cacheDir, fileName), bytes);
        } catch (IOException e) {
            ErrorLogger.log(e);
        }
    }

    public byte[] readBytes(String fileName) throws IOException {
        // A missing entry throws FileNotFoundException, an IOException, instead of returning null.
        return read(new File(cacheDir, fileName));
    }

    static void write(File file, byte[] bytes) throws IOException {
        // FileOutputStream truncates an existing file, so saving replaces the old entry instead of
        // appending.
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
    }

    static byte[] read(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read returns -1 at end of file.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
