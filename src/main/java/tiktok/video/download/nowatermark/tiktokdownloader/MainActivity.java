/*
 * Hosts a home page and a history page in a ViewPager, with a bottom navigation bar. Each incoming
 * intent is read in onCreate and again in onNewIntent. The first read looks for a shared video
 * link, which opens a parsing screen; the second looks for a tab name, which selects a page. The
 * activity stays registered with EventBus from onCreate to onDestroy, and onDestroy also shuts the
 * shared downloader, its service and the ad SDK session. The back key only sends the task to the
 * background, so back does not finish the activity.
 */
package tiktok.video.download.nowatermark.tiktokdownloader;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import clipboard.ClipboardReadManager;

import app.config.FeatureFlags;

import floatview.FloatViewManager;

import com.dream.era.tools.download.core.downloader.ForegroundServiceDownloader;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import androidx.appcompat.app.ActionBar;

import permission.PermissionManager;

import app.download.ui.FragmentTitleAdapter;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

import app.home.HistoryFragment;
import app.home.HomeFragment;

import logging.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.util.NoOpClickListener;
import permission.SettingsClickListener;

import app.common.ResourceStrings;
import app.common.ToastUtils;

import listener.NavigationItemListener;

import globalsdk.IGlobalSDKApi;

import tiktok.video.download.nowatermark.tiktokdownloader.event.UpdateDataEvent;

import app.listeners.BaseMenuActivity;
import app.listeners.PageChangeListener;

import adcode.ADCodeUtils;

import repository.TaskRepository;

import app.download.Downloader;

import app.util.CommonUtils;

import app.media.MediaUtils;

public final class MainActivity extends BaseMenuActivity {
    /**
     * These fields are assigned in onCreate; onResume throws if bottomNav is still null then.
     */
    public BottomNavigationView bottomNav;
    public FragmentTitleAdapter pagerAdapter;
    public ViewPager viewPager;
    public ShortcutManager shortcutManager;

    /**
     * Reads a link from the key_from_share_tt_link extra and, when HomeFragment.isTikTokUrl
     * accepts it, starts a parsing screen. It returns false in every case, so callers cannot tell
     * whether a screen opened. A null intent does nothing.
     */
    public final boolean handleShareLink(Intent intent) {
        String shareLink;
        if (intent != null) {
            shareLink = intent.getStringExtra("key_from_share_tt_link");
            // The extra is overwritten with an empty value right after reading, so a later call on
            // the same Intent object, such as getIntent() read again, finds no link and opens
            // nothing a second time.
            intent.putExtra("key_from_share_tt_link", "");
            if (HomeFragment.isTikTokUrl(shareLink)) {
                // The flag picks the screen. When it is enabled, ParsingV2Activity builds the
                // intent. Otherwise the link reaches ParsingActivity through its static fields
                // rather than intent extras, with autoParse off so that screen takes its coroutine
                // path.
                boolean useV2 = FeatureFlags.instance.isEnabled();
                CommonUtils.throwIfNull(shareLink);
                Intent parseIntent;
                if (useV2) {
                    parseIntent = ParsingV2Activity.Companion.createIntent(this, shareLink, false);
                } else {
                    parseIntent = new Intent(this, ParsingActivity.class);
                    parseIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ParsingActivity.pendingUrl = shareLink;
                    ParsingActivity.autoParse = false;
                }
                this.startActivity(parseIntent);
            }
        }

        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.setContentView(2131427362);
        // This registration is undone in onDestroy; updateData only receives events while
        // registered.
        EventBus.getDefault().register(this);
        this.setSupportActionBar((Toolbar) this.findViewById(2131231290));
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }

        BottomNavigationView navigationView = (BottomNavigationView) this.findViewById(2131230817);
        this.bottomNav = navigationView;
        if (navigationView != null) {
            // A null tint list lets the menu icons keep their own colors instead of the bar's
            // tint.
            navigationView.setItemIconTintList(null);
        }

        this.viewPager = (ViewPager) this.findViewById(2131231399);
        // Page order comes from insertion: index 0 is HomeFragment and index 1 is HistoryFragment,
        // which handleTabIntent relies on for TAB_MAIN and TAB_HISTORY.
        FragmentTitleAdapter adapter = new FragmentTitleAdapter(this.getSupportFragmentManager());
        Fragment fragment = new HomeFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("test_id", 1);
        fragment.setArguments(arguments);
        adapter.fragments.add(fragment);

        fragment = new HistoryFragment();
        arguments = new Bundle();
        arguments.putInt("test_id", 1);
        fragment.setArguments(arguments);
        adapter.fragments.add(fragment);
        this.pagerAdapter = adapter;

        ViewPager pager = this.viewPager;
        if (pager != null) {
            // With two pages, a limit of one keeps the hidden page alive, so switching tabs
            // rebuilds neither fragment.
            pager.setOffscreenPageLimit(1);
        }

        pager = this.viewPager;
        if (pager != null) {
            pager.setAdapter(this.pagerAdapter);
        }
        if (pager != null) {
            pager.addOnPageChangeListener(new PageChangeListener(this));
        }

        this.handleShareLink(this.getIntent());
        // Dynamic shortcuts exist from API 25 (N_MR1), so older devices skip this block.
        // setDynamicShortcuts replaces earlier dynamic shortcuts with this list of one, so
        // repeated onCreate calls do not pile up copies.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            Logger.debug("MainActivity", "setupShortcuts() called\uff1b \u8bbe\u7f6e\u5378\u8f7d\u633d\u7559");
            this.shortcutManager = this.getSystemService(ShortcutManager.class);
            if (this.shortcutManager == null) {
                Logger.debug("MainActivity", "setupShortcuts() mShortcutManager \u4e3anull; return");
            } else {
                ArrayList<ShortcutInfo> shortcuts = new ArrayList<>();
                Intent shortcutIntent = new Intent(this, MainActivity.class);
                shortcutIntent.setAction(Intent.ACTION_VIEW);
                shortcutIntent.putExtra("msg", this.getResources().getString(2131755411));
                ShortcutInfo shortcut = (new ShortcutInfo.Builder(this, "10011")).setShortLabel(this.getResources().getString(2131755411)).setLongLabel(this.getResources().getString(2131755411)).setIcon(Icon.createWithResource(this, 2131165461)).setIntent(shortcutIntent).build();
                CommonUtils.throwNpeMustNotBeNull(shortcut, "Builder(this, \"10011\")\n \u2026ent)\n            .build()");
                shortcuts.add(shortcut);
                ShortcutManager manager = this.shortcutManager;
                CommonUtils.throwIfNull(manager);
                manager.setDynamicShortcuts(shortcuts);
            }
        }

        this.handleTabIntent(this.getIntent());
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        Logger.debug("MainActivity", "onDestroy() called; \u8c03\u7528 ScrRecorderSDK.onDestroy\u9500\u6bc1\u5f55\u5c4f\u670d\u52a1\uff1b");
        EventBus.getDefault().unregister(this);
        Intent serviceIntent = new Intent(this, ForegroundServiceDownloader.class);
        Downloader downloader = TaskRepository.downloader;
        if (downloader != null) {
            downloader.close();
        }

        // unbindService throws if the connection is not bound. The catch lets onDestroy go on, but
        // stopService is then skipped because it sits in the same try.
        try {
            this.unbindService(TaskRepository.serviceConnection);
            this.stopService(serviceIntent);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        IGlobalSDKApi session = ADCodeUtils.getGlobalSdk();
        if (session != null) {
            session.release(this);
        }
    }

    /**
     * EventBus calls this for each posted UpdateDataEvent while the activity is registered; apart
     * from rejecting null it does nothing.
     */
    @Subscribe
    public final void updateData(UpdateDataEvent event) {

        CommonUtils.checkParameterNotNull(event, "event");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        CommonUtils.checkParameterNotNull(permissions, "permissions");
        CommonUtils.checkParameterNotNull(grantResults, "grantResults");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Two request codes get extra handling before the generic dispatch below. For 101 it asks
        // PermissionManager about READ_MEDIA_VIDEO or WRITE_EXTERNAL_STORAGE, chosen by the
        // SDK_INT check, and ignores the answer. For 100 it reacts to the first result on API 23
        // and later.
        if (requestCode != 100) {
            if (requestCode == 101) {
                PermissionManager.ManagerHolder.instance.hasPermission(this,
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? "android.permission.READ_MEDIA_VIDEO"
                        : "android.permission.WRITE_EXTERNAL_STORAGE");
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only grantResults[0] counts here. A denial shows a dialog that cannot be cancelled
            // by tapping outside, with a settings button and a plain dismiss button, while a grant
            // shows a long toast centered on screen.
            if (!(grantResults.length <= 0)) {
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("存储权限不可用");
                    builder.setMessage("请在-应用设置-权限-中，允许应用使用存储权限来保存用户数据");
                    builder.setPositiveButton("立即开启", new SettingsClickListener(PermissionManager.ManagerHolder.instance, this));
                    builder.setNegativeButton(ResourceStrings.getString(2131755078), new NoOpClickListener());
                    builder.setCancelable(false);
                    builder.show();
                } else {
                    Toast toast = ToastUtils.makeText(this, ResourceStrings.getString(2131755192), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            } else {
                Logger.debug("PermissionUtils", "handleStoragePermission() \u53c2\u6570\u5f02\u5e38\uff0c\u8fd4\u56de");
            }
        }

        // Every request code reaches this dispatch. It needs non-empty arrays of equal length;
        // otherwise no callback runs.
        if (grantResults.length > 0 && permissions.length > 0 && permissions.length == grantResults.length) {
            int length = grantResults.length;
            int deniedIndex = 0;

            // Find the first permission that was not granted, or -1 if all were.
            while (true) {
                if (deniedIndex >= length) {
                    deniedIndex = -1;
                    break;
                }

                if (grantResults[deniedIndex] != PackageManager.PERMISSION_GRANTED) {
                    break;
                }

                ++deniedIndex;
            }

            // For example, grantResults of [GRANTED, DENIED, DENIED] stops the scan at index 1, so
            // onDenied gets permissions[1] and later denials go unreported. [GRANTED, GRANTED]
            // ends at -1, so onGranted receives the requestCode.
            if (deniedIndex >= 0) {
                PermissionManager manager = PermissionManager.ManagerHolder.instance;
                String permission = permissions[deniedIndex];
                // The callback is held through a SoftReference and may already be gone. A null
                // reference ends the method, and a cleared one calls nothing. After a call the
                // reference is cleared, so each registered callback fires at most once.
                SoftReference<PermissionManager.PermissionCallback> callbackRef = manager.callbackRef;
                if (callbackRef == null) {
                    return;
                }

                PermissionManager.PermissionCallback callback = callbackRef.get();
                if (callback != null) {
                    callback.onDenied(permission);
                    manager.callbackRef.clear();
                }
            } else {
                PermissionManager manager = PermissionManager.ManagerHolder.instance;
                SoftReference<PermissionManager.PermissionCallback> callbackRef = manager.callbackRef;
                if (callbackRef == null) {
                    return;
                }

                PermissionManager.PermissionCallback callback = callbackRef.get();
                if (callback != null) {
                    callback.onGranted(requestCode);
                    manager.callbackRef.clear();
                }
            }
        }
    }

    @Override
    public void onResume() {

        super.onResume();
        BottomNavigationView navigationView = this.bottomNav;
        CommonUtils.throwIfNull(navigationView);
        // The listener is replaced on every resume.
        navigationView.setOnNavigationItemSelectedListener(new NavigationItemListener(this, 6));
    }

    /**
     * Returns false for a null intent or an empty key_tab_position extra, and true otherwise, even
     * for an unknown name that moves no page. The extra is not cleared, so the same intent selects
     * its tab again on each call.
     */
    public final boolean handleTabIntent(Intent intent) {
        if (intent == null) {
            return false;
        } else {
            String tabPosition = intent.getStringExtra("key_tab_position");
            if (TextUtils.isEmpty(tabPosition)) {
                return false;
            } else {
                if (CommonUtils.equalsNullSafe(tabPosition, "TAB_MAIN")) {
                    ViewPager pager = this.viewPager;
                    if (pager != null) {
                        pager.setCurrentItem(0);
                    }
                } else if (CommonUtils.equalsNullSafe(tabPosition, "TAB_HISTORY")) {
                    ViewPager pager = this.viewPager;
                    if (pager != null) {
                        pager.setCurrentItem(1);
                    }
                }

                return true;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Request 20001 re-reads the floating window permission and stores the result in
        // FloatViewManager. Every other result goes to MediaUtils.onRingtoneResult, whatever its
        // code.
        if (requestCode == 20001) {
            boolean granted = CommonUtils.hasFloatingWindowPermission(this);
            FloatViewManager.FloatViewManagerHolder.INSTANCE.setHasPermission(granted);
        } else {
            MediaUtils.onRingtoneResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Sends the whole task to the background instead of finishing, so onDestroy's teardown is
        // not reached this way. The true argument lets this work even when the activity is not the
        // task root.
        moveTaskToBack(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = this.getMenuInflater();
        inflater.inflate(2131492865, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed on key down with the same effect as onBackPressed; other keys get the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.moveTaskToBack(true);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {

        super.onNewIntent(intent);
        Logger.debug("MainActivity", "onNewIntent() called \u6267\u884c");
        // Intents delivered to the existing instance arrive here and are handled in the same order
        // as in onCreate: share link first, then tab.
        this.handleShareLink(intent);
        this.handleTabIntent(intent);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            Logger.debug("MainActivity", "onWindowFocusChanged() \u83b7\u53d6\u5230\u7126\u70b9\uff0c\u8bfb\u53d6\u526a\u5207\u677f");
            ClipboardReadManager clipboardManager = ClipboardReadManager.instance;
        }

    }
}
