/*
 * Offers an in-app upgrade described by a VCProto.UpgradeInfo passed as an intent extra. onCreate
 * shows a dialog with the upgrade description and an action area. Tapping the action area installs
 * the APK already in the public Downloads folder when it matches this package and the expected
 * version code; otherwise it starts a fresh download. UpgradeDownloader callbacks run off the main
 * thread and call sendStatus, which queues status codes 0 to 3 on the main-thread handler. The
 * handler updates the progress bar and action text and, on success, starts the install. Dismissing
 * the dialog finishes the activity.
 */
package com.live.videochat.module.setting.upgrade;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.live.videochat.module.api.protocol.nano.VCProto;
import com.meet.videochat.R;

import java.io.File;

/**
 * 内部升级apk下载Activity
 * 主要功能：
 * 1. 下载apk
 * 2. 安装apk
 */

public class SelfUpgradeActivity extends FragmentActivity {
    private TextView actionText;
    private ProgressBar progressBar;
    AlertDialog dialog;
    RelativeLayout actionLayout;
    /**
     * The single file path used for the download target, both validity checks and the install
     * intent. It is fixed in onCreate.
     */
    File apkFile;
    /**
     * Used here only to cancel notification id 99999 when a download fails or the install intent
     * is refused.
     */
    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;
    /**
     * Read by the download threads for downloadUrl and by isApkValid for verCode.
     */
    public VCProto.UpgradeInfo upgradeInfo;

    /**
     * These four fields are written from the downloader's callback thread in onProgress, and
     * progress is read by the handler on the main thread. progress is the whole percent downloaded
     * and lastProgress is the last percent reported. Status 1 is therefore posted once for each
     * percent step rather than once per read.
     */
    long totalBytes;
    long downloadedBytes;
    int lastProgress;
    int progress;

    /**
     * FLAG_ACTIVITY_NEW_TASK is added only for non-activity contexts, which cannot start an
     * activity in an existing task. The extra key must match the one read in onCreate.
     */
    public static void start2(Context context, VCProto.UpgradeInfo info) {
        Intent intent = new Intent(context, SelfUpgradeActivity.class);
        if (! (context instanceof Activity) ) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("upgradeInfo", info);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        upgradeInfo = this.getIntent().getParcelableExtra("upgradeInfo");
        // Without upgrade info there is nothing to show, so the activity closes before building
        // any UI.
        if(upgradeInfo == null) {
            finish();
            return;
        }
        // 表示SD卡中的文件目录
        File apkDirFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // The name is string by, then verName, then .apk. A file left by an earlier run under this
        // name passes the validity check on the next tap and is installed without downloading
        // again.
        apkFile = new File(apkDirFile.getAbsolutePath(), this.getString(R.string.by) + upgradeInfo.verName + ".apk");

        notificationBuilder = new NotificationCompat.Builder(this);
        notificationBuilder
                .setContentTitle("正在下载" + this.getString(R.string.by) +
                    "升级包")
                .setContentText("请稍候")
                .setSmallIcon(R.mipmap.a);
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // The dialog content is inflated with the application context and no parent, then set as
        // the dialog's whole view.
        dialog = new AlertDialog.Builder(this).create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(getApplicationContext(), R.layout.bg, null);
        dialog.setView(view);
        dialog.show();
        TextView titleView = (TextView) view.findViewById(R.id.is);
        // The description is parsed as HTML, so markup in it is rendered rather than shown as
        // text.
        titleView.setText(Html.fromHtml(upgradeInfo.description));
        this.progressBar = (ProgressBar) view.findViewById(R.id.iu);
        this.actionText = (TextView) view.findViewById(R.id.iv);
        this.actionLayout = (RelativeLayout) view.findViewById(R.id.it);
        this.actionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 判断apk是否是有效的apk，如果是，则执行安装；否则重新下载
                if (isApkValid(apkFile.getAbsolutePath())) {
                    installApk();
                } else {
                    // Clearing the listener first stops a second tap from starting a parallel
                    // download. The handler sets a listener again only for status 2 or 3.
                    actionLayout.setOnClickListener(null);

                    // download only builds and enqueues the request, so this thread ends soon
                    // after. Progress and results arrive later on OkHttp's callback thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Status 0 resets the bar to 0% and lastProgress to 0 so a retry
                                // counts up from zero.
                                sendStatus(0);
                                UpgradeDownloader.download(upgradeInfo.downloadUrl, apkFile, new UpgradeDownloader.DownloadListener() {
                                    @Override
                                    public void onProgress(long totalBytes2, long downloadedBytes2) {
                                        totalBytes = totalBytes2;
                                        downloadedBytes = downloadedBytes2;

                                        // Whole percent by integer division. For a 2,000,000-byte
                                        // file read 1,024 bytes at a time, 20 reads (20,480 bytes)
                                        // give 2,048,000 / 2,000,000 = 1, the first value above 0
                                        // that posts status 1.
                                        progress = (int) (downloadedBytes * 100 / totalBytes);
                                        if (progress > lastProgress) {
                                            lastProgress = progress;
                                            sendStatus(1);
                                        }
                                    }

                                    @Override
                                    public void onSuccess() {
                                        sendStatus(2);
                                    }

                                    @Override
                                    public void onFailure2() {
                                        sendStatus(3);
                                    }
                                });

                            } catch (Exception e) {
                                // Errors thrown while the request is being set up, such as a
                                // malformed URL rejected by OkHttp, also end in status 3.
                                sendStatus(3);
                            }
                        }
                    }).start();

                }
            }
        });

        LinearLayout leftButton = (LinearLayout) view.findViewById(R.id.ir);
        // enforce 0 makes the upgrade optional: the left button is shown and closes everything,
        // and back press or an outside touch can cancel. Any other value hides the button and
        // blocks both ways of cancelling the dialog.
        if (upgradeInfo.enforce == 0) {
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    finish();
                }
            });

            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
        } else {
            leftButton.setVisibility(View.GONE);

            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }

        dialog.show();

        // Every dismissal, whether by button, back press or outside touch, finishes the activity
        // along with the dialog.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
    }

    /**
     * Starts the system installer when createInstallIntent accepts the file. Otherwise it shows
     * the same failed state as handler status 3: notification cancelled, bar full, text from
     * string dh. It then arms the action area to check the file again and either install it or
     * download it again.
     */
    final void installApk() {
        if (createInstallIntent() != null) {
            startActivity(createInstallIntent());
        } else {
            notificationManager.cancel(99999);
            progressBar.setProgress(100);
            actionText.setTextColor(getResources().getColor(R.color.e1));
            actionText.setText(getString(R.string.dh));
            actionLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This is the same retry path as the first tap set up in onCreate.
                    if (isApkValid(apkFile.getAbsolutePath())) {
                        installApk();
                    } else {
                        actionLayout.setOnClickListener(null);

                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    sendStatus(0);
                                    UpgradeDownloader.download(upgradeInfo.downloadUrl, apkFile, new UpgradeDownloader.DownloadListener() {
                                        @Override
                                        public void onProgress(long totalBytes2, long downloadedBytes2) {
                                            totalBytes = totalBytes2;
                                            downloadedBytes = downloadedBytes2;

                                            progress = (int) (downloadedBytes * 100 / totalBytes);
                                            if (progress > lastProgress) {
                                                lastProgress = progress;
                                                sendStatus(1);
                                            }
                                        }

                                        @Override
                                        public void onSuccess() {
                                            sendStatus(2);
                                        }

                                        @Override
                                        public void onFailure2() {
                                            sendStatus(3);
                                        }
                                    });

                                } catch (Exception e) {
                                    sendStatus(3);
                                }
                            }
                        }).start();

                    }
                }
            });
        }
    }

    /**
     * Returns null unless the archive parses, carries this app's package name and has a
     * versionCode above 15, the code the About Us debug dialog reports. isApkValid instead
     * requires an exact match with upgradeInfo.verCode. For example, with verCode 15 a file of
     * version 15 passes isApkValid but is refused here, which leads to the failed state.
     */
    private Intent createInstallIntent() {
        PackageManager pm = getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), 0);
        if (info == null || !TextUtils.equals(info.packageName, getPackageName()) || info.versionCode <= 15) {
            return null;
        }

        Intent intent = new Intent();
        // A file URI with the package-archive MIME type is what the system installer handles for
        // ACTION_VIEW.
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        intent.setAction(Intent.ACTION_VIEW);
        return intent;
    }

    /**
     * Created while the activity is being constructed on the main thread, so every status runs
     * there. Status 0 is start, 1 is progress, 2 is success and 3 is failure.
     */
    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    progressBar.setProgress(0);
                    actionText.setTextColor(getResources().getColor(R.color.a8));
                    actionText.setText("0%");
                    // Statuses 0 and 1 keep the action area unclickable for as long as a download
                    // is running.
                    actionLayout.setOnClickListener(null);
                    lastProgress = 0;
                    break;
                case 1:
                    // Shows the progress value that onProgress computed just before posting.
                    progressBar.setProgress(progress);
                    actionText.setTextColor(getResources().getColor(R.color.a8));
                    actionText.setText(progress + "%");
                    actionLayout.setOnClickListener(null);
                    break;
                // Success turns the action area into a plain install button and also calls
                // installApk right away, so the install starts without another tap.
                case 2:
                    progressBar.setProgress(100);
                    actionText.setTextColor(getResources().getColor(R.color.e1));
                    actionText.setText("安装");
                    actionLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            installApk();
                        }
                    });
                    installApk();
                    break;
                // On failure the file left on disk stays in place. A retry tap checks it with
                // isApkValid and downloads again when it does not parse as the expected version.
                case 3:
                    notificationManager.cancel(99999);
                    progressBar.setProgress(100);
                    actionText.setTextColor(getResources().getColor(R.color.e1));
                    actionText.setText(getString(R.string.dh));
                    actionLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (isApkValid(apkFile.getAbsolutePath())) {
                                installApk();
                            } else {
                                actionLayout.setOnClickListener(null);

                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            sendStatus(0);
                                            UpgradeDownloader.download(upgradeInfo.downloadUrl, apkFile, new UpgradeDownloader.DownloadListener() {
                                                @Override
                                                public void onProgress(long totalBytes2, long downloadedBytes2) {
                                                    totalBytes = totalBytes2;
                                                    downloadedBytes = downloadedBytes2;

                                                    progress = (int) (downloadedBytes * 100 / totalBytes);
                                                    if (progress > lastProgress) {
                                                        lastProgress = progress;
                                                        sendStatus(1);
                                                    }
                                                }

                                                @Override
                                                public void onSuccess() {
                                                    sendStatus(2);
                                                }

                                                @Override
                                                public void onFailure2() {
                                                    sendStatus(3);
                                                }
                                            });

                                        } catch (Exception e) {
                                            sendStatus(3);
                                        }
                                    }
                                }).start();

                            }
                        }
                    });
                    break;
            }
        }
    };

    /**
     * Called from the download threads. It wraps the code in a Message and queues it on handler,
     * so UI changes run on the main thread in the order they were posted.
     */
    final void sendStatus(int status) {
        Message m = new Message();
        m.what = status;
        handler.sendMessage(m);
    }

    /**
     * True only when the file parses as an archive with this app's package name and a versionCode
     * equal to upgradeInfo.verCode. A missing or unparsable file gives a null info and so false,
     * and any exception is also turned into false.
     */
    private boolean isApkValid(String apkSavePath) {
        boolean ret = false;
        PackageManager pm = getPackageManager();
        try {
            PackageInfo info = pm.getPackageArchiveInfo(apkSavePath, 0);
            if (info != null && TextUtils.equals(info.packageName, getPackageName()) && info.versionCode == upgradeInfo.verCode) {
                ret = true;
            }
        } catch (Exception ignore) {}
        return ret;
    }
}
