/*
 * About page that shows the version, opens the privacy and service-agreement pages, feedback and a
 * language picker, and copies the contact email. In debug builds it also shows switches for the ad
 * mode, a no-ad flag and VIP state. Each of these is either stored through PrefsHolder or handled
 * by its own listener. Tapping the version label six or more times in quick succession replaces it
 * with a block of app, ad, device and system details. A long press copies whatever the label
 * currently shows. All wiring happens once in onCreate.
 */
package tiktok.video.download.nowatermark.tiktokdownloader.ui.activity;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import globalsdk.IGlobalSDKApi;

import adcode.ADCodeUtils;

import adconfig.AdConfig;

import app.listeners.BaseMenuActivity;

import app.callback.BaseClickListener;

import common.AppInfo;
import app.common.ResourceStrings;
import app.common.ToastUtils;

import language.LanguageOptions;
import language.LanguageSettings;

import device.DeviceIdUtils;

import app.dialog.LanguageOptionClickListener;
import app.dialog.OptionDialog;

import app.ads.AdSdkHelper;

import ids.IdProvider;

import java.util.Locale;

import app.preview.DebugAdToggleListener;
import app.preview.DebugVipToggleListener;

import logging.Logger;

import store.BillingConnection;

import option.OptionItem;
import option.OptionListener;

import prefs.PrefsHolder;

import tiktok.video.download.nowatermark.tiktokdownloader.webview.WebViewActivity;

import app.util.DeviceUtils;
import app.util.SystemShareUtils;

import app.util.CommonUtils;

public class AboutUsActivity extends BaseMenuActivity {

    public TextView emailText;
    public RelativeLayout feedbackLayout, debugAdTypeLayout, copyLayout, privacyLayout, serviceAgreementLayout, languageLayout,
            debugForbidAdLayout,debugVipLayout;
    public LinearLayout debugLayout;
    public TextView versionText, languageView;
    public ImageView debugVipSwitch,debugForbidAdSwitch;
    public RadioGroup adTypeGroup;

    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Time of the previous tap on the version label, in milliseconds. The next tap compares
     * against it to decide whether the run of taps continues.
     */
    public long lastClickTime = 0;
    /**
     * Number of taps in the current run, where each tap comes less than 1000 ms after the one
     * before.
     */
    public int clickCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427356);
        Toolbar toolbar = findViewById(2131231263);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        emailText = findViewById(2131231316);
        feedbackLayout = findViewById(2131231159);
        copyLayout = findViewById(2131231154);
        privacyLayout = findViewById(2131231172);
        serviceAgreementLayout = findViewById(2131231175);
        languageLayout = findViewById(2131231165);
        languageView = findViewById(2131231353);
        versionText = findViewById(2131231310);
        // The label starts with just the version name; a run of taps later replaces it with the
        // longer block.
        String text = "versionName: " + AppInfo.getVersionName();
        versionText.setText(text);
        debugLayout = findViewById(2131231006);
        debugForbidAdLayout = findViewById(2131231161);
        debugForbidAdSwitch = findViewById(2131230982);
        debugVipLayout = findViewById(2131231162);
        debugVipSwitch = findViewById(2131230983);
        debugAdTypeLayout = findViewById(2131231150);
        adTypeGroup = findViewById(2131231145);

        // 显示当前模式对应的选项，找不到时用默认选项
        int currentLanguage = LanguageSettings.Holder.INSTANCE.languageId;
        OptionItem<Integer> currentOption = LanguageOptions.defaultOption();
        // The first option whose value equals the language wins. The default stays if none match.
        for (OptionItem<Integer> option : LanguageOptions.options()) {
            if (option.value == currentLanguage) {
                currentOption = option;
                break;
            }
        }
        languageView.setText(currentOption.label);
        // The ad-mode row's listener and initial selection are set only in debug builds; otherwise
        // the row is just hidden.
        if (AppInfo.isDebug()) {
            Logger.debug("AboutUsActivity","init() debug模式，展示广告模式设置");
            debugAdTypeLayout.setVisibility(View.VISIBLE);
            // The listener is set before check() below, so the initial check also runs it and can
            // write the stored type.
            adTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    int newType;
                    // Radio ids map to ad types: 2131231139 is 0, 2131231136 is 1, 2131231137 is
                    // 2, and every other id, including 2131231138, is 3.
                    switch (checkedId) {
                        case 2131231136:
                            newType = 1;
                            break;
                        case 2131231137:
                            newType = 2;
                            break;
                        case 2131231139:
                            newType = 0;
                            break;
                        default:
                            newType = 3;
                            break;
                    }
                    // Preferences are written only when the type differs from
                    // ADCodeUtils.cachedDebugAdType, so re-checking the current option does
                    // nothing. When the preferences object is null, only the cached value changes.
                    if (ADCodeUtils.cachedDebugAdType != newType) {
                        ADCodeUtils.cachedDebugAdType = newType;
                        SharedPreferences preferences = PrefsHolder.getInstance().preferences;
                        if (preferences != null) {
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putInt("debug_ad_type", ADCodeUtils.cachedDebugAdType);
                            editor.apply();
                        }
                    }
                }
            });
            int type = ADCodeUtils.getDebugAdType();
            // This reverses the listener's mapping: types 0, 1 and 2 select their own buttons. Any
            // other type, such as 3, falls back to 2131231138, which the listener reads as 3.
            int checkId = 2131231138;
            if (type == 0) {
                checkId = 2131231139;
            } else if (type == 1) {
                checkId = 2131231136;
            } else if (type == 2) {
                checkId = 2131231137;
            }
            adTypeGroup.check(checkId);
        } else {
            debugAdTypeLayout.setVisibility(View.GONE);
        }
        // The debug section is shown or hidden on the same flag as the ad-mode row.
        if (AppInfo.isDebug()) {
            debugLayout.setVisibility(View.VISIBLE);
        } else {
            debugLayout.setVisibility(View.GONE);
        }


        // 禁止看广告的开关，Debug模式才有效
        if (AppInfo.isDebug()) {
            debugForbidAdLayout.setVisibility(View.VISIBLE);
            // 禁止看广告开关，默认关
            boolean isForbidAd = PrefsHolder.getInstance().getBoolean("debug_forbid_ad", Boolean.FALSE);
            debugForbidAdSwitch.setSelected(isForbidAd);
            // The switch starts from the stored flag. Taps are handled by DebugAdToggleListener,
            // which receives this activity.
            debugForbidAdSwitch.setOnClickListener(new DebugAdToggleListener(this));
        } else {
            debugForbidAdLayout.setVisibility(View.GONE);
        }

        // Vip的开关，Debug模式才有效
        if (AppInfo.isDebug()) {
            debugVipLayout.setVisibility(View.VISIBLE);
            // This switch shows and toggles BillingConnection's VIP state, not an ad setting.
            debugVipSwitch.setSelected(BillingConnection.Holder.INSTANCE.isVip());
            // Like the no-ad switch, the VIP switch starts from the state at page creation. Taps
            // go to its own listener, which receives this activity.
            debugVipSwitch.setOnClickListener(new DebugVipToggleListener(this));
        } else {
            debugVipLayout.setVisibility(View.GONE);
        }

        versionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long currentTime = System.currentTimeMillis();
                // Example: taps at 0, 400, 800, 1200, 1600 and 2000 ms count 1 to 6, and the sixth
                // tap shows the details. A gap of 1000 ms or more starts a new run at 1.
                if ((currentTime - lastClickTime) < 1000) {
                    // 在一秒内，增加点击次数
                    clickCount++;
                } else {
                    // 不在一秒内，重置点击次数
                    clickCount = 1;
                }
                lastClickTime = currentTime;

                // Once the count is past five, every further tap in the run rebuilds the text, so
                // the values shown are refreshed.
                if (clickCount > 5) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("versionCode: ").append(AppInfo.getVersionCode()).append("\n")
                            .append("versionName: ").append(AppInfo.getVersionName()).append("\n")
                            .append("channel: ").append(AppInfo.getChannel()).append("\n")
                            .append("isDebug: ").append(AppInfo.isDebug()).append("\n")
                            .append("isLogin: ");
                    // A missing SDK instance reports isLogin as false instead of throwing.
                    IGlobalSDKApi session = ADCodeUtils.getGlobalSdk();
                    // isVip here comes from CommonUtils.isSupportedFeature(), not from
                    // BillingConnection as the debug switch does.
                    sb.append(session != null ? session.isLogin() : false).append("\n")
                            .append("isVip: ").append(CommonUtils.isSupportedFeature()).append("\n")
                            .append("deviceId: ").append(DeviceIdUtils.getDeviceId()).append("\n")
                            .append("adType: ").append(ADCodeUtils.getADCodeImpl().getAdType()).append("\n")
                            .append("enableAllAD: ").append(AdConfig.AdConfigHolder.INSTANCE.isAllAdEnabled()).append("\n")
                            .append("enableSplashAD: ").append(AdConfig.AdConfigHolder.INSTANCE.isSplashAdEnabled()).append(",\t")
                            .append("enableToolsAD: ").append(AdConfig.AdConfigHolder.INSTANCE.isToolsAdEnabled()).append("\n")
                            .append("screenSize: ");
                    // The width is the array's second entry only when the array has exactly three
                    // entries; otherwise 0 is printed. The height comes from a separate call.
                    int[] screenSize = DeviceUtils.getScreenSize();
                    sb.append(screenSize != null && screenSize.length == 3 ? screenSize[1] : 0).append("x").append(DeviceUtils.getScreenHeight()).append(" ").append("density: ").append(DeviceUtils.getDensity()).append("\n")
                            .append("brandModel: ").append(Build.BRAND).append(", ").append(Build.MODEL).append("\n")
                            .append("systemVersionName: ").append(Build.VERSION.RELEASE).append(", ")
                            .append("systemVersionCode: ").append(Build.VERSION.SDK_INT).append("\n")
                            .append("systemLanguage: ").append(Locale.getDefault().getLanguage()).append("\n")
                            .append("oaid: ");
                    IdProvider idProvider = AdSdkHelper.getAdSdk();
                    String oaid;
                    // A missing provider and a null id both print an empty oaid.
                    if (idProvider == null || (oaid = idProvider.getOaid()) == null) {
                        oaid = "";
                    }
                    sb.append(oaid);
                    // The details replace the label text itself, so they stay until the page is
                    // recreated.
                    versionText.setText(sb.toString());
                }
            }
        });

        versionText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // This copies the full details after a run of taps, or just the version line
                // otherwise.
                String text = versionText.getText().toString().trim();
                Logger.debug("AboutUsActivity", "长按复制设备信息 text: " + text);
                SystemShareUtils.copyToClipboard(text);
                ToastUtils.makeText(AboutUsActivity.this, ResourceStrings.getString(2131755196), Toast.LENGTH_SHORT).show();
                // Returning true consumes the long press, so releasing it does not also count as a
                // tap toward the details run.
                return true;
            }
        });

        // The dialog is rebuilt on each tap, so it preselects whatever language id is current at
        // that moment.
        languageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the language picker with the current language preselected.
                OptionDialog.OptionConfig<Integer> config = new OptionDialog.OptionConfig<>(ResourceStrings.getString(2131755391),
                        "", LanguageOptions.options(), LanguageSettings.Holder.INSTANCE.languageId);
                // The option listener only builds row click handlers; applying the chosen language
                // is left to LanguageOptionClickListener.
                OptionListener listener = new OnLanguageSelected(AboutUsActivity.this);
                new OptionDialog<>(AboutUsActivity.this, config, listener).show();
            }
        });

        privacyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens WebViewActivity with two string resources; the agreement row below follows
                // the same pattern.
                startActivity(WebViewActivity.createIntent(AboutUsActivity.this, ResourceStrings.getString(2131755341), ResourceStrings.getString(2131755435)));
            }
        });

        serviceAgreementLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(WebViewActivity.createIntent(AboutUsActivity.this, ResourceStrings.getString(2131755395),
                        ResourceStrings.getString(2131755436)));
            }
        });
        feedbackLayout.setOnClickListener(new BaseClickListener() {
            @Override
            public void onViewClick(View v) {
                ResourceStrings.getString(2131755433);
                // Feedback is opened through DeviceUtils, with this activity as the context.
                DeviceUtils.openFeedback(AboutUsActivity.this);
            }
        });

        copyLayout.setOnClickListener(new BaseClickListener() {
            @Override
            public void onViewClick(View v) {
                // The trimmed text of the email label is what gets copied, so changing that label
                // changes the copied address.
                String text = emailText.getText().toString().trim();
                // 复制到剪切板
                SystemShareUtils.copyToClipboard(text);
                ToastUtils.makeText(AboutUsActivity.this, ResourceStrings.getString(2131755114), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * The language picker's listener: each row applies its language through
     * LanguageOptionClickListener, which updates this page.
     */
    public static class OnLanguageSelected implements OptionListener {
        public final AboutUsActivity activity;

        public OnLanguageSelected(AboutUsActivity activity) {
            this.activity = activity;
        }

        @Override
        public View.OnClickListener rowClickListener(OptionDialog dialog, OptionItem option) {
            // A new click listener is made for each row, carrying the dialog and that row's
            // option.
            return new LanguageOptionClickListener(dialog, option);
        }
    }

}
