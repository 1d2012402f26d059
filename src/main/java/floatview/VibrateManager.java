/*
 * Singleton holding a lazily fetched Vibrator and a started flag, both set by the touch listener
 * under this object's lock.
 */
package floatview;

import android.os.Vibrator;

/**
 * {@link VibrateManager} 震动管理类
 *
 */
public class VibrateManager {

    public Vibrator mVibrator;
    public volatile boolean mIsVibrate;

    public static class VibrateManagerHolder {

        public final static VibrateManager INSTANCE = new VibrateManager();
    }

    private VibrateManager() {

    }
}
