package tiktok.video.download.nowatermark.tiktokdownloader;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The V1 profile parse screen (job 13). Only the listener type that AdSdkHelper (a no-op source
 * listener, through XBApplication on the start path) names is here so far; the screen itself comes
 * with the V1 profile work.
 */
public class UserDetailParsingActivity extends AppCompatActivity {
    /** Receives the profile page's HTML from the page bridge. */
    public interface SourceListener {
        void onSourceReceived(String source);
    }
}
