/*
 * Sets up the process before any screen runs. The static block fills localeMap, attachBaseContext
 * turns the stored language choice into the default locale and wraps the base context, and
 * onCreate sets runtime config, locale handling, lifecycle tracking and the SDKs. On Android 9 and
 * newer, each process other than the main one gets its own WebView data directory. The SDK setup
 * behind the privacy flag runs once per process, guarded by InitGuard.initialized.
 */
package tiktok.video.download.nowatermark.tiktokdownloader.app;

import android.app.Application;
import android.app.LocaleManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.LocaleList;
import android.os.Looper;
import android.os.MessageQueue;
import android.webkit.WebView;

import adcode.ADCodeUtils;

import app.ads.AdSdkHelper;

import bootstrap.SdkBootstrap;

import channel.ChannelInfo;

import config.AppConfig;
import prefs.PrefsHolder;

import app.config.FeatureFlags;

import guard.InitGuard;

import ids.IdProvider;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import language.AppInitializer;
import language.AppLifecycleCallbacks;
import language.IdleInitializer;
import language.LocaleCallback;
import language.LocaleConfig;
import language.LocaleHelper;

import language.AppLocales;

import logging.Logger;

import params.ChannelParams;

import runtime.AppRuntime;

import globalsdk.IGlobalSDKApi;

import appstate.AppStateMonitor;

import common.AppInfo;

public class XBApplication extends Application {

    /**
     * Set in onCreate, so it is still null while attachBaseContext runs.
     */
    public static Application instance;
    // Supported languages keyed by the stored "language" setting
    public static Map<Integer, Locale> localeMap = new LinkedHashMap<>();

    @Override
    public void attachBaseContext(Context context) {
        // Reads the raw context because this runs before super.attachBaseContext. The default 0 is
        // not a key in localeMap, so with no stored choice the default locale is left alone.
        SharedPreferences sharedPreferences = context.getSharedPreferences("scr_config.prefs", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            int language = sharedPreferences.getInt("key_language", 0);
            // Only the keys 10 and 20 set a default locale. For example, a stored 20 makes
            // LocaleConfig.defaultLocale Locale.SIMPLIFIED_CHINESE.
            if (localeMap.get(language) != null) {
                if (AppLocales.english == null) {
                    AppLocales.english = Locale.ENGLISH;
                }
                Locale locale = localeMap.get(language);
                // The default must be set before LocaleConfig.current exists. Once it exists, this
                // throws out of attachBaseContext and the application does not start.
                if (LocaleConfig.current != null) {
                    throw new IllegalStateException("Please set this before application initialization");
                }
                LocaleConfig.defaultLocale = locale;
            }
        }
        // super receives the wrapped context, so the wrapper built with the locale settings above
        // becomes the application's base context.
        super.attachBaseContext(LocaleHelper.wrapContext(context));
    }


    @Override
    public void onCreate() {
        super.onCreate();
        XBApplication.instance = this;
        System.currentTimeMillis();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // From Android 9, processes may not share one WebView data directory. Every process
            // other than the main one, whose name equals the package name, uses its own name as
            // the suffix before any WebView is created.
            String processName = Application.getProcessName();
            if (!getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
        String confirmText = getResources().getString(2131755110);
        String cancelText = getResources().getString(2131755078);
        AppConfig config = new AppConfig(false, confirmText, cancelText);
        // The config and this application are stored in AppRuntime's static fields before the
        // initializers below run.
        AppRuntime.application = this;
        AppRuntime.debugMode = false;
        AppRuntime.config = config;

        LocaleHelper.application = this;
        AppInitializer.init(this);
        // Register lifecycle callbacks
        registerActivityLifecycleCallbacks(new AppLifecycleCallbacks());
        int sdkInt = Build.VERSION.SDK_INT;
        // On Android 13 and newer, the app's locales are passed to the system LocaleManager unless
        // LocaleConfig reports them as already applied.
        if (sdkInt >= Build.VERSION_CODES.TIRAMISU && !LocaleConfig.isLocaleApplied(this)) {
            LocaleManager localeManager = this.getSystemService(LocaleManager.class);
            if (localeManager != null) {
                localeManager.setApplicationLocales(new LocaleList(LocaleHelper.getLocales()));
            }
        }
        MessageQueue queue = Looper.myQueue();
        // IdleInitializer runs when the main thread's message queue runs out of messages, so its
        // work waits until the startup messages have been handled.
        queue.addIdleHandler(new IdleInitializer(this));

        LocaleHelper.callback = new LocaleCallback() {};
        AppStateMonitor tracker = AppStateMonitor.Holder.INSTANCE;
        // The registered flag stops a second registration of the same singleton, which would
        // deliver each lifecycle event twice.
        if (!tracker.registered) {
            tracker.registered = true;
            registerActivityLifecycleCallbacks(tracker);
        }

        if (AppInfo.isDebug()) {
            // In debug builds only, the log level is set to 3 and log tags get a prefix.
            Logger.logLevel = 3;
            Logger.tagPrefix = "xiaobai_";
        }

        IGlobalSDKApi globalSdk = ADCodeUtils.getGlobalSdk();
        if (globalSdk != null) {
            // preInit runs on every start, before the privacy check below.
            globalSdk.preInit(this, "YOUR_APP_KEY");
        }

        SharedPreferences preferences = PrefsHolder.getInstance().preferences;
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            // key_privacy_agree is stored as true here, just before the check that reads it.
            editor.putBoolean("key_privacy_agree", true);
            editor.apply();
        }

        // InitGuard.initialized limits this block to at most one run per process.
        if (PrefsHolder.getInstance().getBoolean("key_privacy_agree", Boolean.FALSE) && !InitGuard.initialized) {
            InitGuard.initialized = true;
            ChannelInfo info = new ChannelInfo();
            AppInfo.isDebug();
            String channelName = AppInfo.getChannel();
            info.channelName = channelName;
            // The channel flag and name go into both ChannelInfo and AdSdkHelper's static fields
            // before the id provider is initialized with info.
            AdSdkHelper.channelFlag = info.channelFlag = AppInfo.getChannelFlag();
            AdSdkHelper.channelName = info.channelName;

            IdProvider idProvider = AdSdkHelper.getAdSdk();
            if (idProvider != null) {
                idProvider.init(this, info);
            }

            ChannelParams params = new ChannelParams();
            AppInfo.isDebug();
            AppInfo.getChannel();
            // The global SDK gets its own ChannelParams carrying the same channel flag, which is
            // also kept in ADCodeUtils.
            ADCodeUtils.channelFlag = params.channelFlag = AppInfo.getChannelFlag();

            IGlobalSDKApi sdk = ADCodeUtils.getGlobalSdk();
            if (sdk != null) {
                sdk.init(this, params);
            }

            SdkBootstrap.init(this);
            FeatureFlags.INSTANCE.init();
            Logger.log("ContextManager", "init() 初始化完成");
        }
    }

    static {
        // Runs when the class loads, before attachBaseContext, so localeMap already holds both
        // entries when the stored language is looked up. The null checks keep any locale already
        // set on AppLocales.
        if (AppLocales.english == null) {
            AppLocales.english = Locale.ENGLISH;
        }

        localeMap.put(Integer.valueOf(10), AppLocales.english);
        if (AppLocales.simplifiedChinese == null) {
            AppLocales.simplifiedChinese = Locale.SIMPLIFIED_CHINESE;
        }

        localeMap.put(Integer.valueOf(20), AppLocales.simplifiedChinese);
    }
}
