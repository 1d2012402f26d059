/*
 * Entry point for shared text or deep links. It puts any shared text under
 * "key_from_share_tt_link" and forwards it to the splash screen when TaskRepository has no
 * downloader yet, or straight to the main screen otherwise, then closes itself.
 */
package tiktok.video.download.nowatermark.tiktokdownloader.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.listeners.BaseMenuActivity;
import app.util.DeviceUtils;

import java.util.HashMap;

import repository.TaskRepository;
import tiktok.video.download.nowatermark.tiktokdownloader.SplashActivity;

import logging.Logger;

/**
 * 通过Deep Link跳转到应用首页。
 */
public class DeepLinkActivity extends BaseMenuActivity {

    public final void handleIntent(Intent intent) {
        // A null intent returns without finishing, so the activity stays open.
        if (intent == null) {
            return;
        }
        String text = intent.getStringExtra(Intent.EXTRA_TEXT);
        HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(text)) {
            map.put("key_from_share_tt_link", text);
        }
        Logger.debug("DeepLinkActivity", "handSchema() 进入首页");
        if (TaskRepository.downloader == null) {
            // The app is not started yet: the splash sets the download engine up, then hands the
            // shared text on to the main screen.
            startActivity(new Intent(this, SplashActivity.class).putExtra("key_from_share_tt_link", text));
            finish();
            return;
        }
        // The map is empty when the intent had no text, so the main screen opens without a shared
        // link.
        DeviceUtils.openMainActivity(this, map);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An instance that is already running handles each new intent the same way.
        handleIntent(intent);
    }
}
