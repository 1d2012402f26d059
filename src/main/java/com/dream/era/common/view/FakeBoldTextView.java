/*
 * TextView that removes extra font padding once, in the constructor, and turns on fake bold in its
 * Paint before each draw.
 */
package com.dream.era.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 以伪粗体绘制文字的 TextView。
 */
public final class FakeBoldTextView extends AppCompatTextView {

    public FakeBoldTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.setIncludeFontPadding(false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        Paint paint = this.getPaint();
        // Set before super.onDraw so the text drawn in this pass uses the flag.
        paint.setFakeBoldText(true);
        super.onDraw(canvas);
    }
}
