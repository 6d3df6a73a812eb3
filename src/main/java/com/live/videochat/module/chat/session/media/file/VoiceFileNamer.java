package com.live.videochat.module.chat.session.media.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * File names and copies for the chat's media cache.
 */
public final class VoiceFileNamer {

    /**
     * Hears a copy; copyFile needs nothing from it yet.
     */
    public interface CopyCallback {
    }

    public static void makeDirs(String dir) {
        new File(dir).mkdirs();
    }

    /**
     * Copies from to to, making to's folder; a file copied onto itself is left as it is. False
     * when reading or writing fails.
     */
    public static boolean copyFile(String from, String to, CopyCallback callback) {
        File source = new File(from);
        File target = new File(to);
        if (source.getAbsoluteFile().equals(target.getAbsoluteFile())) {
            return source.exists();
        }
        target.getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            target.delete();
            return false;
        }
    }

    /**
     * The last segment of a url or path, without its query: "http://h/a/b.jpg?x=1" gives "b.jpg".
     */
    public static String getFileName(String url) {
        String name = url.substring(url.lastIndexOf('/') + 1);
        int query = name.indexOf('?');
        return query < 0 ? name : name.substring(0, query);
    }

    /**
     * A name that stands for the url alone: its MD5 in hex.
     */
    public static String getCacheFileName(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static boolean isFileExists(String path) {
        return path != null && new File(path).exists();
    }
}
