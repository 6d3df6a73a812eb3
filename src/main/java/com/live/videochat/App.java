/*
 * Sets up process-wide state when the app process starts. onCreate reads the distribution channel
 * from manifest meta-data and installs a crash handler that logs the stack trace, relaunches the
 * splash screen and kills the process. It then initializes preferences, the chat and XMPP layers,
 * downloads, third-party SDK handles and billing. It starts a self-rescheduling config report on
 * the main thread, starts AppsFlyer, and records whether three payment or social apps are
 * installed. Incoming calls reach the UI through callInListener, which hops to the main thread
 * before ringing.
 */
package com.live.videochat;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import co.weldania.core.ChatSession;
import co.weldania.core.dao.DaoCore;
import co.weldania.core.storage.LocalStorage;
import co.weldania.xmpp.XMPPModule;
import co.weldania.xmpp.webrtc.xmpp.XMPPCallManager;

import com.appsflyer.AppsFlyerLib;
import com.zenralix.common.log.Logger;
import com.live.videochat.module.analytics.EventTracker;
import com.live.videochat.module.analytics2.AppsFlyerAnalytics;
import com.live.videochat.module.analytics.log.EventNames;
import com.live.videochat.module.analytics.log.PageNames;
import com.live.videochat.module.billing2.BillingManager2;
import com.live.videochat.module.dialog.RateDialogManager;
import com.live.videochat.module.download.DownloadManager;
import com.live.videochat.module.live.LiveActivity;
import com.live.videochat.module.mine.edit.RegionLoader;
import com.live.videochat.module.notification.NotificationHelper;
import com.live.videochat.module.splash.SplashActivity;
import com.live.videochat.prefs.AppPreferences;
import com.live.videochat.prefs.ConfigDefaults;
import com.live.videochat.support.rx.RxUtils;
import com.live.videochat.utility.DeviceUtils;
import com.live.videochat.utility.UIHelper;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.tauth.Tencent;
import com.melvabex.sdk.thirdbizlib.common.SdkHandles;

import io.reactivex.Observable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class App extends Application {

	/**
	 * Set in the constructor, so it is non-null from the moment the framework builds this
	 * Application, before attachBaseContext and onCreate run.
	 */
	static Application instance;

	public static Application getInstance() {
		return instance;
	}

	/**
	 * Stays "B0" unless onCreate finds a "channel" entry in the manifest meta-data; getString
	 * returns the current value when the key is absent.
	 */
	public static String channel = "B0";
	/**
	 * These flags are false until the end of onCreate, where isAppInstalled probes each package.
	 */
	public static boolean hasQq = false;
	public static boolean hasWeChat = false;
	public static boolean hasAlipay = false;

	public App() {
		App.instance = this;
		UIHelper.appContext = this;
	}

	private Logger logger = Logger.getLogger(getClass().getSimpleName());

	@Override
	public void onCreate() {
		super.onCreate();

		// Any failure here, including a null metaData bundle when the manifest declares no
		// meta-data, is caught and only printed, so channel keeps its default.
		try {
			PackageManager manager = getPackageManager();
			ApplicationInfo info = manager.getPackageInfo(getPackageName(), PackageManager.GET_META_DATA).applicationInfo;
			channel = info.metaData.getString("channel", channel);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The previous handler is captured before it is replaced so the new handler still has a
		// reference to it.
		final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable throwable) {
				// The full stack trace becomes one string, which is written to the optional trace
				// file and sent as the crash event's message.
				Map<String, String> pairs = new HashMap<>();

				StringWriter writer = new StringWriter();
				throwable.printStackTrace(new PrintWriter(writer));
				pairs.put(PageNames.exceptionMessage, writer.toString());
                writeDropbox(writer.toString());
				EventTracker.logEvent(EventNames.appCrashAction, pairs);

				Intent intent = new Intent(instance, SplashActivity.class);
				// NEW_TASK is required because the activity is started from the application
				// context rather than from an activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);

				// Killing the process right after queuing the splash activity makes the restart
				// happen in a fresh process.
				android.os.Process.killProcess(android.os.Process.myPid());
				defaultHandler.uncaughtException(thread, throwable);
			}
		});
		ConfigDefaults.DefaultsFiller filler = new ConfigDefaults.DefaultsFiller();
		AppPreferences.init(this, filler);
		com.zenralix.common.LibConfig.context = getApplicationContext();
		com.zenralix.common.LibConfig.debug = false;

		XMPPCallManager.shared().init(getApplicationContext());

        Context context = getApplicationContext();
        // A DebugTree is planted without any build check, so Timber output is always logged.
        timber.log.Timber.plant(new timber.log.Timber.DebugTree());
        // 初始化ChatSDKCore
        LocalStorage coreContext = LocalStorage.shared();
        Context appContext = getApplicationContext();
        coreContext.contextRef = new WeakReference<>(appContext.getApplicationContext());
        // 初始化ChatSDK
        ChatSession chatSdk = ChatSession.getInstance();
        chatSdk.contextRef = new WeakReference<>(context);
        try {
            // Config comes from ChatSession first and falls back to this package's manifest
            // meta-data; if that lookup throws NameNotFoundException, DaoCore.init in the same try
            // block is skipped.
            chatSdk.config = ChatSession.getConfig();
            if (chatSdk.config == null) {
                chatSdk.config = chatSdk.contextRef.get().getPackageManager()
                        .getApplicationInfo(chatSdk.contextRef.get().getPackageName(), PackageManager.GET_META_DATA).metaData;
            }
            DaoCore.init(context);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        XMPPModule.activate(this);
        RateDialogManager.getInstance();
        NotificationHelper.getInstance();

		// Add the call in listener
		XMPPCallManager.shared().addCallInListener(callInListener);

		DownloadManager.init(this);
		// Wraps a single empty string in an Observable so RegionLoader runs as a map step inside
		// RxUtils.execute.
		RxUtils.execute(Observable.just("").map(new RegionLoader()));

        SdkHandles.application = this;
        // The Tencent and QQ handles are created only when the app id is non-empty; the WeChat
        // handle follows the same rule below.
        if (!TextUtils.isEmpty("YOUR_QQ_APP_ID")) {
            SdkHandles.tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
            SdkHandles.qqOpenApi = OpenApiFactory.getInstance(this, "YOUR_QQ_APP_ID");
        }
        if (!TextUtils.isEmpty("YOUR_WX_APP_ID")) {
            SdkHandles.wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        }

        BillingManager2 billingManager = BillingManager2.getInstance();
        // billingClient can be null, so setup is started only when a client exists.
        if (billingManager.billingClient != null) {
            billingManager.billingClient.startSetup();
        }

        // give refresh config and set next time send config
        mainHandler.post(refreshTask);
        AppsFlyerAnalytics appsFlyerAnalytics = AppsFlyerAnalytics.getInstance();
        // The conversion listener is registered before start so it is in place when AppsFlyer
        // begins reporting.
        AppsFlyerLib.getInstance().registerConversionListener(instance, appsFlyerAnalytics.conversionListener);
        AppsFlyerLib.getInstance().start(instance, null, null);

        hasAlipay = isAppInstalled("com.eg.android.AlipayGphone");
        hasQq = isAppInstalled("com.tencent.mobileqq");
        hasWeChat = isAppInstalled("com.tencent.mm");
	}

	/**
	 * Bound to the main looper so work posted from callbacks on other threads runs on the UI
	 * thread.
	 */
	private Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * Returns true at once, before the posted ringing code runs; reporting the call and starting
	 * LiveActivity both happen on the main thread.
	 */
	private XMPPCallManager.OnCallInListener callInListener = new XMPPCallManager.OnCallInListener() {
		@Override
		public boolean onCallIn(final String remoteJid) {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					EventTracker.reportCallIn(remoteJid, "app_receiver");
					LiveActivity.startRinging(getApplicationContext(), remoteJid, "VIDEO");
				}
			});
			return true;
		}
	};

	@Override
	protected void attachBaseContext(Context base) {
		// The context is wrapped before it is attached, and MultiDex is installed on that same
		// wrapped context.
		base = DeviceUtils.wrapContext(base);
		super.attachBaseContext(base);
		MultiDex.install(base);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	/**
	 * Android calls onTerminate only in emulated environments, so on devices the listener is
	 * normally not removed here.
	 */
	@Override
	public void onTerminate() {
		try {
			XMPPCallManager.shared().removeCallInListener(callInListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onTerminate();
	}

	/**
	 * Each run starts an async config report and schedules the next run after
	 * EventTracker.getReportInterval() milliseconds, so the reports repeat for as long as the main
	 * looper runs.
	 */
	private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            EventTracker.reportBuildConfigAsync(App.this);
            mainHandler.postDelayed(refreshTask, EventTracker.getReportInterval());
        }
    };

    /**
     * Callbacks whose class name starts with "com.appsflyer" are not registered, so they never
     * receive activity lifecycle events; a "report_activity" AppsFlyer event is logged in their
     * place. All other callbacks, and a null callback, go to the normal registration.
     */
    @Override
    public void registerActivityLifecycleCallbacks(ActivityLifecycleCallbacks callback) {
        String className = null;
        if (callback != null) {
            Class activityClass = callback.getClass();
            if (activityClass != null) {
                className = activityClass.getName();
            }
        }
        if (!TextUtils.isEmpty(className) && className.startsWith("com.appsflyer")) {
            AppsFlyerLib.getInstance().logEvent(this, "report_activity", new HashMap());
        } else {
            super.registerActivityLifecycleCallbacks(callback);
        }
    }

    /**
     * getApplicationInfo throws NameNotFoundException when the package is not visible to this app,
     * and that exception leaves installed false.
     */
    private boolean isAppInstalled(String uri) {
        boolean installed = false;
        try {
            getPackageManager().getApplicationInfo(uri, 0);
            installed = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return installed;
    }

    /**
     * Appends the trace to systemlog/dropbox/trace.txt on external storage only when a "ggtest"
     * entry exists there. Each entry is preceded by a separator line carrying the current date,
     * and every I/O error is swallowed.
     */
    private void writeDropbox(String log) {
        try {
            if (new File(Environment.getExternalStorageDirectory(), "ggtest").exists()) {
                File path = new File(Environment.getExternalStorageDirectory() + "/systemlog/dropbox");
                if (!path.exists()) {
                    path.mkdirs();
                }
                File file = new File(path, "trace.txt");

                FileOutputStream outputStream = new FileOutputStream(file, true);
                outputStream.write(
                        ("\n============================" + new Date().toString() + "=============================\n")
                                .getBytes());
                outputStream.write(log.getBytes());
                outputStream.flush();
                outputStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
