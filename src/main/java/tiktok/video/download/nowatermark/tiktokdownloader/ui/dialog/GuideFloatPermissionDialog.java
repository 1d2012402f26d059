package tiktok.video.download.nowatermark.tiktokdownloader.ui.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import tiktok.video.download.nowatermark.tiktokdownloader.R;

/**
 * Translucent guide shown over the system's overlay settings page (FloatPermissionDialog starts it
 * once that page has opened): tells the user which switch to turn on. A tap anywhere closes it.
 */
public class GuideFloatPermissionDialog extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_float_permission);
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        };
        findViewById(R.id.tv_confirm).setOnClickListener(close);
        getWindow().getDecorView().setOnClickListener(close);
    }
}
