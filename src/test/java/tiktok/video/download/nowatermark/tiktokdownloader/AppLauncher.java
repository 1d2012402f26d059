package tiktok.video.download.nowatermark.tiktokdownloader;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import site.VideoSiteServer;

/**
 * Starts the app under Robolectric, doing the host's part only: resolves the MAIN/LAUNCHER activity
 * (or -Dapp.activity=.X, or the share target with -Dapp.share="text"), creates and resumes it, runs
 * background work and the main looper until the app settles, follows each activity the app starts,
 * then prints what is on screen and saves target/launch/screen.png. The stand-in video site
 * (stubs/) runs on a free local port; the system property app.server points the app at it.
 * Not a test of the suite: surefire's default includes skip it.
 *
 *   mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {
    @Test
    public void launch() throws Exception {
        VideoSiteServer site = VideoSiteServer.start(0);
        System.setProperty("app.server", site.baseUrl());
        try {
            run();
        } finally {
            site.stop();
        }
    }

    void run() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String pkg = app.getPackageName();
        String wanted = System.getProperty("app.activity", "");
        String share = System.getProperty("app.share", "");
        Intent intent;
        if (!share.isEmpty()) {
            intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, share).setPackage(pkg);
            intent.setComponent(app.getPackageManager().resolveActivity(intent, 0).getComponentInfo().getComponentName());
        } else if (!wanted.isEmpty()) {
            String cls = wanted.startsWith(".") ? pkg + wanted : wanted;
            intent = new Intent(Intent.ACTION_MAIN).setComponent(new ComponentName(pkg, cls));
        } else {
            intent = app.getPackageManager().getLaunchIntentForPackage(pkg);
            if (intent == null) throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest");
        }
        // The host creates the app's services when they are bound (Robolectric's real binding).
        System.setProperty("robolectric.bindRealServices", "true");
        List<ActivityController<? extends Activity>> open = new ArrayList<>();
        Activity top = start(intent, open);
        for (int i = 0; i < 20; i++) {
            Intent next = null;
            for (int wait = 0; wait < 8 && next == null; wait++) {
                settle();
                next = Shadows.shadowOf(top).getNextStartedActivity();
                if (next == null) next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (next == null || next.getComponent() == null || !pkg.equals(next.getComponent().getPackageName())) break;
            top = start(next, open);
        }
        settle();
        View decor = top.getWindow().getDecorView();
        System.out.println("== screen: " + top.getClass().getName() + "  title: " + top.getTitle());
        StringBuilder tree = new StringBuilder();
        Screens.dump(decor, "", tree);
        System.out.print(tree);
        File png = Screens.save(decor, new File("target/launch/screen.png"));
        System.out.println("== screenshot: " + png.getAbsolutePath());
    }

    static Activity start(Intent intent, List<ActivityController<? extends Activity>> open) throws Exception {
        String cls = intent.getComponent().getClassName();
        System.out.println("== starting " + cls);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(cls);
        ActivityController<? extends Activity> c = Robolectric.buildActivity(type, intent).setup();
        open.add(c);
        return c.get();
    }

    /** Lets background threads finish their work and runs the main looper until nothing is due. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
    }
}
