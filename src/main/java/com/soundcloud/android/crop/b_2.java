package com.soundcloud.android.crop;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

final class b_2 {

    /**
     * Closes quietly. A null argument and any error thrown by close are both ignored.
     */
    public static void a(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Throwable ignored) {
            }
        }

    }

    // maps the EXIF orientation tag to a rotation in degrees
    public static int a(File file) {
        // Any other orientation value, a missing tag, a null file or an unreadable file all give
        // 0.
        int degree = 0;
        if (file != null) {
            try {
                ExifInterface ex = new ExifInterface(file.getAbsolutePath());
                int orientation = ex.getAttributeInt("Orientation", 0);
                switch (orientation) {
                    case 3:
                        degree = 180;
                        break;
                    case 6:
                        degree = 90;
                        break;
                    case 8:
                        degree = 270;
                        break;
                }
            } catch (IOException ignored) {
            }
        }

        return degree;
    }

    /**
     * This copies only the orientation tag. It returns false when either file is null or either
     * EXIF read or the save fails.
     */
    public static boolean a(File sourceFile, File destFile) {
        if (sourceFile != null && destFile != null) {
            try {
                ExifInterface sourceExif = new ExifInterface(sourceFile.getAbsolutePath());
                ExifInterface destExif = new ExifInterface(destFile.getAbsolutePath());
                destExif.setAttribute("Orientation", sourceExif.getAttribute("Orientation"));
                destExif.saveAttributes();
                return true;
            } catch (IOException ignored) {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * file URIs map straight to their path. content URIs go through the provider. Any other
     * scheme, a null URI, an empty cursor, a missing column, an empty value or a SecurityException
     * all give null.
     */
    public static File a(Context context, ContentResolver contentResolver, Uri uri) {
        if (uri == null) {
            return null;
        } else {
            if ("file".equals(uri.getScheme())) {
                return new File(uri.getPath());
            } else if ("content".equals(uri.getScheme())) {
                String[] projection = new String[]{"_data", "_display_name"};
                Cursor cursor = null;

                try {
                    cursor = contentResolver.query(uri, projection, (String) null, (String[]) null, (String) null);
                    if (cursor != null && cursor.moveToFirst()) {
                        int columnIndex;
                        // URIs from this gallery provider are read from the display-name column
                        // instead of _data.
                        if (uri.toString().startsWith("content://com.google.android.gallery3d")) {
                            columnIndex = cursor.getColumnIndex("_display_name");
                        } else {
                            columnIndex = cursor.getColumnIndex("_data");
                        }

                        if (columnIndex != -1) {
                            String data = cursor.getString(columnIndex);
                            if (!TextUtils.isEmpty(data)) {
                                return new File(data);
                            }
                        }
                    }

                    return null;
                } catch (IllegalArgumentException ignored) {
                    // the provider has no file path column, so copy the content into a temp file
                    return b(context, contentResolver, uri);
                } catch (SecurityException ignored) {
                    return null;
                } finally {
                    // The cursor is closed on every path, including the fallback copy.
                    if (cursor != null) {
                        cursor.close();
                    }

                }
            } else {
                return null;
            }
        }
    }

    /**
     * This copies the content into a new temp file in the cache directory in 4096-byte chunks. Any
     * IOException gives null. Both streams are closed on every path.
     */
    private static File b(Context context, ContentResolver contentResolver, Uri uri) {
        if (uri != null) {
            FileInputStream stream = null;
            FileOutputStream fos = null;
            ParcelFileDescriptor descriptor = null;

            try {
                descriptor = contentResolver.openFileDescriptor(uri, "r");
                FileDescriptor fd = descriptor.getFileDescriptor();
                stream = new FileInputStream(fd);
                File file = File.createTempFile("image", "tmp", context.getCacheDir());
                String filePath = file.getAbsolutePath();
                fos = new FileOutputStream(filePath);
                byte[] buffer = new byte[4096];

                int count;
                while ((count = stream.read(buffer)) != -1) {
                    fos.write(buffer, 0, count);
                }

                return new File(filePath);
            } catch (IOException ignored) {
                return null;
            } finally {
                a(stream);
                a(fos);
                a(descriptor);
            }
        } else {
            return null;
        }
    }

    public static void a(MonitoredActivity activity, String title, String message, Runnable task, Handler handler) {
        // The dialog is indeterminate and cannot be cancelled. It stays up until the worker's
        // finish step dismisses it.
        ProgressDialog dialog = ProgressDialog.show(activity, title, message, true, false);
        (new Thread(new b_2.a_2(activity, task, dialog, handler))).start();
    }

    // runs the task off the main thread and dismisses the dialog on the handler once it has finished
    private static final class a_2 extends MonitoredActivity.LifeCycleAdapter implements Runnable {
        final ProgressDialog b;
        final MonitoredActivity a;
        private final Runnable c;
        private final Handler d;
        private final Runnable e = new Runnable() {
            @Override
            public void run() {
                a_2.this.a.removeLifeCycleListener(a_2.this);
                // The dialog is dismissed only while it still has a window.
                if (a_2.this.b.getWindow() != null) {
                    a_2.this.b.dismiss();
                }

            }
        };

        public a_2(MonitoredActivity activity, Runnable task, ProgressDialog dialog, Handler handler) {
            this.a = activity;
            this.b = dialog;
            this.c = task;
            activity.addLifeCycleListener(this);
            this.d = handler;
        }

        @Override
        public void run() {
            try {
                this.c.run();
            } finally {
                this.d.post(this.e);
            }

        }

        @Override
        public void onActivityDestroyed(MonitoredActivity activity) {
            this.e.run();
            this.d.removeCallbacks(this.e);
        }

        @Override
        public void onActivityStopped(MonitoredActivity activity) {
            this.b.hide();
        }

        @Override
        public void onActivityStarted(MonitoredActivity activity) {
            this.b.show();
        }
    }
}
