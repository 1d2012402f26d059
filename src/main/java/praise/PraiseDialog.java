/*
 * Shows the rating prompt and handles its three buttons through the shared PraiseManager
 * singleton. Close records a cancel time and zeroes the finish counter, so
 * PraiseManager.shouldShow then waits retryInterval days. Rate and feedback both call markDone,
 * which starts the nextInterval wait. Rate picks a store from the build channel and tries
 * store-specific intents in a fixed order. If none of them launches, it falls back to any app that
 * handles the market URI and then to in-app feedback, logging the destination it reached.
 */
package praise;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import common.AppInfo;
import app.common.ResourceStrings;
import base.BaseDialog;
import prefs.PrefsHolder;
import app.util.AppUtils;
import app.util.DeviceUtils;
import app.util.XBEventUtils;

import tiktok.video.download.nowatermark.tiktokdownloader.R;
import tiktok.video.download.nowatermark.tiktokdownloader.app.XBApplication;

/**
 * The content comes from praise_dialog, and all views and listeners are set up in onCreate, so the
 * three button fields stay null until it has run.
 */
public class PraiseDialog extends BaseDialog {
    public TextView feedbackButton;
    public ImageView closeButton;
    public TextView rateButton;

    @Override
    public int getLayoutId() {
        return R.layout.praise_dialog;
    }

    @Override
    public void onCreate() {
        // Back-key cancel and cancel on an outside touch both follow canceled_outside; when no
        // config string exists, the built-in config turns both off.
        setCancelable(PraiseManager.Holder.instance.canceledOutside);
        setCanceledOnTouchOutside(PraiseManager.Holder.instance.canceledOutside);

        RelativeLayout layout = findViewById(R.id.layout);
        TextView title = findViewById(R.id.title);
        TextView message = findViewById(R.id.message);
        feedbackButton = findViewById(R.id.button_rate_feedback);
        rateButton = findViewById(R.id.button_rate);
        closeButton = findViewById(R.id.button_close);
        ImageView icon = findViewById(R.id.icon);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XBEventUtils.logPraiseDialog("close", "close");
                PraiseManager manager = PraiseManager.Holder.instance;
                // The in-memory field matters as well as the stored value, because shouldShow
                // reads cancelTimeMs from this singleton while the preference is read only when
                // the singleton is built.
                manager.cancelTimeMs = System.currentTimeMillis();
                PrefsHolder prefsHolder = PrefsHolder.getInstance();
                long cancelTime = manager.cancelTimeMs;
                SharedPreferences prefs = prefsHolder.preferences;
                if (prefs != null) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putLong("xb_cancel_time_ms", cancelTime);
                    editor.apply();
                }
                prefs = PrefsHolder.getInstance().preferences;
                if (prefs != null) {
                    SharedPreferences.Editor editor = prefs.edit();
                    // Zeroing the counter means finishCount more downloads must finish before the
                    // prompt can return, on top of the retryInterval wait.
                    editor.putInt("xb_cur_finish_count", 0);
                    editor.apply();
                }
                PraiseDialog.this.dismiss();
            }
        });
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // markDone stamps doneTimeMs and zeroes the counter before any store is tried, so
                // even a failed launch counts as rated and starts the nextInterval wait.
                PraiseManager.Holder.instance.markDone();
                PraiseDialog.this.dismiss();
                boolean googlePlay = false;

                // Every intent below is started from the application context rather than the
                // dialog's activity, which is why each one carries FLAG_ACTIVITY_NEW_TASK.
                Context context = XBApplication.instance;
                String channel = AppInfo.getMarket();

                String marketPackage = "";
                if (!TextUtils.isEmpty(channel)) {
                    // Only three channel names map to a store package; any other channel, or a
                    // null or empty one, leaves marketPackage empty. No store-specific branch then
                    // matches, and the generic fallback runs. Example: the second case sets the
                    // package that only the version-checked branch accepts, so the first branch is
                    // skipped and that branch runs.
                    switch (channel) {
                        case "update_tengxun":
                            marketPackage = "com.tencent.android.qqdownloader";
                            break;
                        case "update_vivo":
                            marketPackage = "com.bbk.appstore";
                            break;
                        case "update_xiaomi":
                            marketPackage = "com.xiaomi.market";
                            break;
                    }
                }
                // Kept in a static on AppUtils so that the branches below and the closing log
                // share it; it is reassigned on every tap.
                AppUtils.marketPackage = marketPackage;

                // googlePlay is set even when startActivity throws, so a Play build never tries
                // the other stores or the feedback fallback and goes straight to the final log.
                if (AppInfo.isGooglePlay()) {
                    try {
                        String link = "https://play.google.com/store/apps/details?id=" + AppInfo.getPackageName();
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    googlePlay = true;
                }

                // Stores are tried in a fixed order, each only while launched is false; any
                // success skips the rest and reaches the final log.
                if (!googlePlay) {
                    /**
                     * 腾讯应用市场
                     */
                    boolean launched = false;
                    boolean isInstallMarket = false;
                    // Installation is checked before the channel match, but this store is launched
                    // only when both hold; an ActivityNotFoundException leaves launched false, so
                    // the next store is tried.
                    isInstallMarket = AppUtils.isPackageInstalled(context, "com.tencent.android.qqdownloader");
                    if (!TextUtils.isEmpty(AppUtils.marketPackage) && AppUtils.marketPackage.equalsIgnoreCase("com.tencent.android.qqdownloader")) {
                        if (isInstallMarket) {
                            Uri uri = Uri.parse("market://details?id=" + AppInfo.getPackageName());
                            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                            // setClassName aims the intent at one named activity inside that store
                            // instead of letting the system resolve the market URI.
                            goToMarket.setClassName("com.tencent.android.qqdownloader", "com.tencent.pangu.link.LinkProxyActivity");
                            goToMarket.setPackage("com.tencent.android.qqdownloader");
                            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            try {
                                context.startActivity(goToMarket);
                                launched = true;
                            } catch (ActivityNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    if (!launched) {
                        boolean isSamsung = false;
                        boolean isInstallSamsungMarket = false;
                        if (!TextUtils.isEmpty(AppUtils.marketPackage) && AppUtils.marketPackage.equalsIgnoreCase("com.sec.android.app.samsungapps")) {
                            isSamsung = true;
                            isInstallSamsungMarket = true;
                        }
                        if (isSamsung && isInstallSamsungMarket) {
                            Uri uri = Uri.parse("http://apps.samsung.com/appquery/appDetail.as?appId=" + AppInfo.getPackageName());
                            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                            goToMarket.setPackage("com.sec.android.app.samsungapps");
                            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            try {
                                context.startActivity(goToMarket);
                                launched = true;
                            } catch (ActivityNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                        if (!launched) {
                            boolean isVivo = false;
                            boolean isInstallVivoMarket = false;

                            if (!TextUtils.isEmpty(AppUtils.marketPackage) && AppUtils.marketPackage.equalsIgnoreCase("com.bbk.appstore")) {
                                isVivo = true;
                                isInstallVivoMarket = true;
                            }

                            if (isVivo && isInstallVivoMarket) {
                                // The default market URI from AppUtils is kept unless the
                                // installed store reports a version code of 5020 or more; in that
                                // case the URI gets the th_name=need_comment parameter.
                                Uri uri = AppUtils.getMarketUri();
                                boolean comment = false;

                                if (context != null) {
                                    PackageManager packageManager = context.getPackageManager();
                                    try {
                                        // A missing store package or any other failure here is
                                        // swallowed, which leaves comment false and the default
                                        // URI in use.
                                        PackageInfo packageInfo = packageManager.getPackageInfo("com.bbk.appstore", 0);
                                        Log.d("AppMarketUtils", "versionCode = " + packageInfo.versionCode);
                                        Log.d("AppMarketUtils", "versionName = " + packageInfo.versionName);
                                        long longVersionCode = 0L;
                                        // Before Android P longVersionCode stays 0, so only the
                                        // int versionCode counts; from P on, either value reaching
                                        // 5020 is enough, and the long is cast to int before the
                                        // comparison. Example: 5019 for both keeps the default
                                        // URI, while 5020 switches it.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                            longVersionCode = packageInfo.getLongVersionCode();
                                            Log.d("AppMarketUtils", "longVersionCode = " + packageInfo.getLongVersionCode());
                                        }
                                        comment = packageInfo.versionCode >= 5020 || (int) longVersionCode >= 5020;
                                    } catch (Exception e) {
                                    }
                                }

                                if (comment) {
                                    uri = Uri.parse("market://details?id=" + AppInfo.getPackageName() + "&th_name=need_comment");
                                }
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setPackage("com.bbk.appstore");
                                try {
                                    context.startActivity(intent);
                                    launched = true;
                                } catch (ActivityNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (!launched) {
                                // The last resort when no store-specific launch succeeded, which
                                // includes every channel that has no branch of its own.
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                Uri uri = AppUtils.getMarketUri();
                                intent.setData(uri);

                                boolean marketExist = false;
                                try {
                                    PackageManager packageManager = context.getPackageManager();
                                    // MATCH_DEFAULT_ONLY checks that some activity can take this
                                    // implicit ACTION_VIEW intent before it is started; a query
                                    // that throws counts as no handler.
                                    List<ResolveInfo> infoList = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                                    if (infoList != null && infoList.size() > 0) {
                                        marketExist = true;
                                    }
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                                if (marketExist) {
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    try {
                                        context.startActivity(intent);
                                        XBEventUtils.logPraiseDialog("goto", "system");
                                        // Both outcomes return early, so the fallback logs only
                                        // its own destination and the closing log never fires for
                                        // it; a failed start here logs nothing.
                                        return;
                                    } catch (Throwable e) {
                                        e.printStackTrace();
                                        return;
                                    }
                                } else {
                                    // With no handler, the user gets a toast and is sent to in-app
                                    // feedback, the same action the feedback button takes.
                                    Context appContext = XBApplication.instance;
                                    ResourceStrings.showToast(R.string.goto_feedback);
                                    DeviceUtils.openFeedback(appContext);
                                    XBEventUtils.logPraiseDialog("goto", "feedback");
                                    return;
                                }
                            }
                        }
                    }
                }

                // Reached only after the Play page was attempted or a store-specific launch
                // succeeded; the logged value is the package chosen from the channel, or empty if
                // the channel mapped to none.
                String marketName = AppUtils.marketPackage;
                XBEventUtils.logPraiseDialog("goto", marketName);
            }
        });

        feedbackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Feedback also calls markDone, so the wait after feedback equals the nextInterval
                // wait after rating.
                PraiseManager.Holder.instance.markDone();
                PraiseDialog.this.dismiss();
                Context context = XBApplication.instance;
                ResourceStrings.showToast(R.string.goto_feedback);
                DeviceUtils.openFeedback(context);
                XBEventUtils.logPraiseDialog("goto", "feedback");
            }
        });
        // Logged each time the dialog is created, before any button is tapped.
        XBEventUtils.logPraiseDialog("Show", "PraiseDialog");
    }

    @Override
    public void onReady() {
    }

    public PraiseDialog(Context context) {
        super(context);
    }
}
