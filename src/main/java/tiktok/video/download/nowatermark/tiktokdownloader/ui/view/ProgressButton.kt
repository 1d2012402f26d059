/*
 * A text view used as a button, whose background switches between normal, progress, finished and
 * error drawables by an integer state. Styled attributes supply these drawables, with flat-color
 * fallbacks and an optional corner radius. To show progress, call updateState(1) and then
 * setProgress. setProgress clears the background so onDraw paints the bar itself, and a later
 * updateState to another state puts a drawable back.
 */
package tiktok.video.download.nowatermark.tiktokdownloader.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import logging.Logger

import tiktok.video.download.nowatermark.tiktokdownloader.R

class ProgressButton(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    var normalDrawable: Drawable
    var progressBackgroundDrawable: Drawable
    var progressDrawable: Drawable
    var finishedDrawable: Drawable
    var errorDrawable: Drawable

    /**
     * Fill fraction from 0 to 1, set through setProgress.
     */
    var progress: Float = 0f

    init {
        // A missing drawable falls back to a flat color.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ProgressButton)
        normalDrawable = typedArray.getDrawable(R.styleable.ProgressButton_pbNormalDrawable) ?: ColorDrawable(Color.WHITE)
        progressBackgroundDrawable = typedArray.getDrawable(R.styleable.ProgressButton_pbProgressBackground) ?: ColorDrawable(Color.LTGRAY)
        progressDrawable = typedArray.getDrawable(R.styleable.ProgressButton_pbProgressDrawable) ?: ColorDrawable(Color.CYAN)
        finishedDrawable = typedArray.getDrawable(R.styleable.ProgressButton_pbFinishedDrawable) ?: ColorDrawable(Color.CYAN)
        errorDrawable = typedArray.getDrawable(R.styleable.ProgressButton_pbErrorDrawable) ?: ColorDrawable(Color.CYAN)
        val radius = typedArray.getDimension(R.styleable.ProgressButton_pbCornerRadius, 0f)
        typedArray.recycle()
        // Only ColorDrawable values, whether fallback colors or plain XML colors, are rebuilt as
        // rounded GradientDrawables of the same color. Other drawables keep their own shape.
        if (radius > 0) {
            if (normalDrawable is ColorDrawable) {
                val gradientDrawable = GradientDrawable()
                gradientDrawable.setColor((normalDrawable as ColorDrawable).color)
                gradientDrawable.cornerRadius = radius
                normalDrawable = gradientDrawable
            }
            if (progressBackgroundDrawable is ColorDrawable) {
                val gradientDrawable = GradientDrawable()
                gradientDrawable.setColor((progressBackgroundDrawable as ColorDrawable).color)
                gradientDrawable.cornerRadius = radius
                progressBackgroundDrawable = gradientDrawable
            }
            if (progressDrawable is ColorDrawable) {
                val gradientDrawable = GradientDrawable()
                gradientDrawable.setColor((progressDrawable as ColorDrawable).color)
                gradientDrawable.cornerRadius = radius
                progressDrawable = gradientDrawable
            }
            if (finishedDrawable is ColorDrawable) {
                val gradientDrawable = GradientDrawable()
                gradientDrawable.setColor((finishedDrawable as ColorDrawable).color)
                gradientDrawable.cornerRadius = radius
                finishedDrawable = gradientDrawable
            }
            if (errorDrawable is ColorDrawable) {
                val gradientDrawable = GradientDrawable()
                gradientDrawable.setColor((errorDrawable as ColorDrawable).color)
                gradientDrawable.cornerRadius = radius
                errorDrawable = gradientDrawable
            }
        }
        background = normalDrawable
    }


    /**
     * Takes a percent, so 45 becomes 0.45. Values outside 0..100, such as 120, are dropped without
     * touching text or progress. Clearing the background is what lets onDraw's state 1 branch run.
     */
    fun setProgress(progress: Int, progressText: String) {
        val p = progress / 100f
        if (p in 0f..1f) {
            this.progress = p
            this.setText(progressText)
            this.background = null
            this.postInvalidate()
        }
    }

    /**
     * 1 shows progress, 2 and 400 show the error drawable, 3 shows finished, and any other value
     * shows normal. The state starts at 0.
     */
    @Volatile
    var state = 0

    fun updateState(state: Int) {
        // Repeating the current state returns early, so calling updateState(1) again after
        // setProgress keeps the drawn bar instead of restoring the background.
        if (this.state == state) {
            Logger.log("ProgressButton", "updateState() 状态没有变化")
            return
        }
        this.state = state
        val bg = when (state) {
            1 -> progressBackgroundDrawable
            2 -> errorDrawable
            3 -> finishedDrawable
            400 -> errorDrawable
            else -> normalDrawable
        }
        background = bg
        postInvalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // Draws the full background, then clips to the filled left part and draws progressDrawable
        // there. With width 200 and progress 0.45, the clip ends at x 90. super.onDraw runs last
        // so the text stays on top.
        if (state == 1 && background == null && progress >= 0) {
            progressBackgroundDrawable.setBounds(0,0,width,height)
            progressBackgroundDrawable.draw(canvas)

            canvas.save()
            val rect = progressBackgroundDrawable.bounds
            rect.right = (0 + progress * width).toInt()
            canvas.clipRect(rect)

            progressDrawable.setBounds(0,0,width,height)
            progressDrawable.draw(canvas)

            canvas.restore()
        }
        super.onDraw(canvas)
    }
}
