package com.live.videochat.model;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;

import com.live.videochat.utility.ErrorLogger;
import com.live.videochat.utility.UIHelper;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The app's own package values sent with API requests. The signature and APK digests are
 * computed once and kept.
 */
public final class ClientInfoCache {

    private static ClientInfoCache instance;

    private final Context context;
    private String signatureMD5;
    private String fileMD5;

    public static synchronized ClientInfoCache get() {
        if (instance == null) {
            instance = new ClientInfoCache(UIHelper.appContext);
        }
        return instance;
    }

    private ClientInfoCache(Context context) {
        this.context = context;
    }

    /** The manifest's "channel" meta-data, with App.channel's default "B0". */
    public String getChannel() {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData == null ? "B0" : metaData.getString("channel", "B0");
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getPkgName() {
        return context.getPackageName();
    }

    public String getVersionName() {
        return packageInfo(0).versionName;
    }

    public int getVersionCode() {
        return packageInfo(0).versionCode;
    }

    /** The store that installed the app; "" when it was installed another way. */
    public String getInstallerPackageName() {
        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        return installer == null ? "" : installer;
    }

    /** The group (0-99) this install belongs to on the server's side: a fixed bucket of the android id. */
    public int getUserGroupId() {
        return Math.floorMod(DeviceInfoCache.get().getAndroidId(true).hashCode(), 100);
    }

    /**
     * Hex MD5 of the app's first signing certificate; "" for an unsigned package. With useCache
     * the value found before is returned, else it is read again.
     */
    public synchronized String getSignatureMD5(boolean useCache) {
        if (!useCache || signatureMD5 == null) {
            Signature[] signatures = packageInfo(PackageManager.GET_SIGNATURES).signatures;
            signatureMD5 = signatures == null || signatures.length == 0 ? ""
                    : hex(md5().digest(signatures[0].toByteArray()));
        }
        return signatureMD5;
    }

    /** Hex MD5 of the installed APK file; "" when it cannot be read. */
    public synchronized String getFileMD5() {
        if (fileMD5 == null) {
            try (InputStream in = new FileInputStream(context.getApplicationInfo().sourceDir)) {
                MessageDigest digest = md5();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    digest.update(buffer, 0, n);
                }
                fileMD5 = hex(digest.digest());
            } catch (IOException e) {
                ErrorLogger.log(e);
                fileMD5 = "";
            }
        }
        return fileMD5;
    }

    private PackageInfo packageInfo(int flags) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), flags);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed.
            throw new IllegalStateException(e);
        }
    }

    private static MessageDigest md5() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] digest) {
        return String.format("%032x", new BigInteger(1, digest));
    }
}
