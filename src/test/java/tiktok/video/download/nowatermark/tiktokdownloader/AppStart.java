package tiktok.video.download.nowatermark.tiktokdownloader;

import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Test support: the app started as the launcher starts it, up to the main screen. */
final class AppStart {
    private AppStart() {
    }

    /** Splash (engine set up, service bound) started by that intent (the launcher's when null), then the main screen it opens. */
    static ActivityController<MainActivity> mainScreen(Intent splashIntent) {
        System.setProperty("robolectric.bindRealServices", "true");
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, splashIntent).setup();
        ShadowLooper.idleMainLooper();
        Intent toMain = Shadows.shadowOf(splash.get()).getNextStartedActivity();
        // The splash finished itself: the host takes it down.
        splash.pause().stop().destroy();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, toMain).setup();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return main;
    }
}
