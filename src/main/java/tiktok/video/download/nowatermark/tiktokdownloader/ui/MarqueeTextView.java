/*
 * Text view that always reports itself focused, so a marquee ellipsize keeps scrolling even when
 * the view has no real focus.
 */
package tiktok.video.download.nowatermark.tiktokdownloader.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 跑马灯效果的 TextView。
 */
public class MarqueeTextView extends AppCompatTextView {

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean isFocused() {
        return true;
    }
}
