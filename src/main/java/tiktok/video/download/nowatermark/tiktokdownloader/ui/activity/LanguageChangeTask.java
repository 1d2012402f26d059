package tiktok.video.download.nowatermark.tiktokdownloader.ui.activity;

import android.content.Intent;

/**
 * Run a few seconds after the language was changed on the About page: starts the app again from
 * its launch screen in a fresh task, so every screen is rebuilt in the new language.
 */
public class LanguageChangeTask implements Runnable {
    public final AboutUsActivity.OnLanguageSelected selected;

    public LanguageChangeTask(AboutUsActivity.OnLanguageSelected selected) {
        this.selected = selected;
    }

    @Override
    public void run() {
        AboutUsActivity activity = selected.activity;
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
        activity.finish();
    }
}
