package tiktok.video.download.nowatermark.tiktokdownloader.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.common.ToastUtils;
import app.config.FeatureFlags;
import app.home.HomeFragment;

import clipboard.ClipboardReadManager;

import logging.Logger;

import tiktok.video.download.nowatermark.tiktokdownloader.ParsingActivity;
import tiktok.video.download.nowatermark.tiktokdownloader.ParsingV2Activity;
import tiktok.video.download.nowatermark.tiktokdownloader.R;

/**
 * Empty, transparent screen the floating download button opens: from Android 10 only the app in
 * focus may read the clipboard, so the link is read here once the window has focus. A TikTok link
 * goes to the parse screen, anything else gives a toast; the screen then closes.
 */
public class ReadClipboardEmptyActivity extends AppCompatActivity {

    public static void launch(Context context) {
        Intent intent = new Intent(context, ReadClipboardEmptyActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!hasFocus || isFinishing()) {
            return;
        }
        String text = ClipboardReadManager.instance.readClipboardText(this, true);
        Logger.i("ReadClipboardEmptyActivity", "onWindowFocusChanged() clipboard = " + text);
        if (HomeFragment.isTikTokUrl(text)) {
            Intent intent;
            if (FeatureFlags.INSTANCE.isV2Enabled()) {
                intent = ParsingV2Activity.Companion.createIntent(this, text, false);
            } else {
                intent = ParsingActivity.navigator.createIntent(this, text, false);
            }
            startActivity(intent);
        } else {
            ToastUtils.showToast(R.string.no_url_detected, this, Toast.LENGTH_SHORT);
        }
        finish();
    }
}
