/*
 * Drags an overlay window. Each move repositions it through WindowManager and snaps it onto the
 * delete icon when the finger is near it; a release either counts as a click or finishes a drag.
 * The fields set on ACTION_DOWN (last pointer position, press time, layout origin and one-shot
 * vibration flag) carry state across the later events of one gesture. It drives the
 * FloatViewManager singleton, showing the delete icon during moves and dismissing it on every
 * release or cancel. A click opens ReadClipboardEmptyActivity from the service held by
 * mFloatViewCallback, which must be a DownloadFloatViewCallback.
 */
package floatview;

import android.animation.ValueAnimator;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import prefs.PrefsHolder;

import logging.Logger;

import device.DensityUtils;

import tiktok.video.download.nowatermark.tiktokdownloader.app.XBApplication;
import tiktok.video.download.nowatermark.tiktokdownloader.ui.dialog.ReadClipboardEmptyActivity;

public class FloatViewTouchListener implements View.OnTouchListener {

    /**
     * Carries no methods, but the click path in onTouch casts it to DownloadFloatViewCallback, so
     * taps need that implementation.
     */
    public interface FloatViewCallback {
    }

    public WindowManager.LayoutParams mLayoutParams;

    public WindowManager mWindowManager;

    /**
     * Last pointer position in raw screen pixels. It is set on press and advanced after each
     * accepted move, so every move applies only the delta since the previous one.
     */
    public int mDownX = 0;
    public int mDownY = 0;
    /**
     * Press time in milliseconds, compared with the tap timeout on release.
     */
    public long mDownTime = 0;
    /**
     * Becomes true once a move passes the 2 px threshold, and is cleared on release or cancel.
     */
    public boolean mIsDrag;
    /**
     * Returned from every onTouch call. It is true only after a release that ended a drag, and is
     * reset on press and after a click.
     */
    public boolean mIsConsumed = false;

    /**
     * 记录开始拖动的布局位置 X
     */
    public int mLayoutX = 0;

    /**
     * 记录开始拖动的布局位置 Y
     */
    public int mLayoutY = 0;

    public FloatViewCallback mFloatViewCallback;

    /**
     * Vertical clamp bounds. With 0dp margins they come to 0 and the screen height in pixels, read
     * once here, so they do not follow later display changes.
     */
    public int mMaxY;
    public int mMinY;

    /**
     * Armed on every press and cleared by the first snap onto the delete icon, so each gesture
     * vibrates at most once.
     */
    public volatile boolean mVibrateOnCall;

    public FloatViewTouchListener(FloatViewType floatViewType,
                                  WindowManager.LayoutParams layoutParams,
                                  WindowManager windowManager, FloatViewCallback callback) {
        mLayoutParams = layoutParams;
        mWindowManager = windowManager;
        mFloatViewCallback = callback;

        mMinY = (int) DensityUtils.dpToPx(XBApplication.instance, 0F);
        mMaxY = (int) (XBApplication.instance.getResources().getDisplayMetrics().heightPixels -
                DensityUtils.dpToPx(XBApplication.instance, 0F));
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (view == null || event == null) {
            return false;
        }
        // Fixed to the delete icon: moves show it and releases or cancels dismiss it.
        FloatViewType floatViewType = FloatViewType.DELETE_FLOAT_VIEW;
        int action = event.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mDownX = (int) event.getRawX();
                mDownY = (int) event.getRawY();
                mDownTime = System.currentTimeMillis();
                // Drag starts from the window's current layout position, not the view's position
                // inside it.
                mLayoutX = mLayoutParams.x;
                mLayoutY = mLayoutParams.y;
                // 触摸到了
                mIsConsumed = false;

                mVibrateOnCall = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // 滑动的临界点是 2 像素，防止细微的抖动
                float dx = Math.abs(mDownX - event.getRawX());
                float dy = Math.abs(mDownY - event.getRawY());
                // Moves whose x and y distances sum to under 2 px (e.g. 1 px right and 0.5 px
                // down) return without moving anything. Because the anchor is not updated on these
                // events, small steps add up until they pass the threshold.
                if (dx + dy < 2) {
                    return mIsConsumed;
                }
                if (!mIsDrag) {
                    Logger.i("DownloadFloatView", "onTouchStart() 开始拖动");
                }
                mIsDrag = true;

                // 创建向量所需要的相关数值的定义
                int rawX = (int) event.getRawX();
                int rawY = (int) event.getRawY();

                // If the previous pointer was at (100, 200) and is now at (110, 195), the deltas
                // are +10 and -5.
                int differY = rawY - mDownY;
                int differX = rawX - mDownX;

                int left = view.getLeft() + differX;
                int top = view.getTop() + differY;
                int right = view.getRight() + differX;
                int bottom = view.getBottom() + differY;

                // Clamping the left or top edge at 0 keeps the view's size by recomputing the
                // opposite edge from its width or height.
                if (left < 0) {
                    left = 0;
                    right = view.getWidth();
                }

                if (top < 0) {
                    top = 0;
                    bottom = view.getHeight();
                }

                view.layout(left, top, right, bottom);

                // 实时更新位置
                mDownX = (int) event.getRawX();
                mDownY = (int) event.getRawY();
                mLayoutX += differX;
                mLayoutY += differY;

                // 判断是否进入删除区域
                FloatViewManager floatViewManager = FloatViewManager.FloatViewManagerHolder.INSTANCE;
                // Shows the delete icon on every move, but only once the manager is ready and
                // permitted.
                floatViewManager.refreshView(floatViewType, null);
                int pointerX = (int) event.getRawX();
                int pointerY = (int) event.getRawY();
                boolean nearDeleteArea = floatViewManager.isNearDeleteArea(pointerX, pointerY);
                int[] centerPoint;
                // Before the manager is ready the centre is (0, 0), which the positive-coordinate
                // check below rejects, so no snap happens.
                if (!floatViewManager.mIsReady) {
                    centerPoint = new int[2];
                } else {
                    DeleteFloatView deleteView = floatViewManager.mDeleteView;
                    centerPoint = new int[]{deleteView.centerX, deleteView.centerY};
                }
                // Near the delete icon, the window's top-left corner is placed 20dp up and left of
                // the icon's centre. Otherwise the window goes back to the tracked drag position.
                if (nearDeleteArea && centerPoint.length == 2 && centerPoint[0] > 0 && centerPoint[1] > 0) {
                    mLayoutParams.x = centerPoint[0] - (int) DensityUtils.dpToPx(view.getContext(), 20F);
                    mLayoutParams.y = centerPoint[1] - (int) DensityUtils.dpToPx(view.getContext(), 20F);
                    // 每次按下只震动一次
                    if (mVibrateOnCall) {
                        mVibrateOnCall = false;
                        VibrateManager vibrateManager = VibrateManager.VibrateManagerHolder.INSTANCE;
                        // Under the manager's lock, fetches the system vibrator on first use,
                        // cancels any running vibration, then starts a 50 ms pulse and sets the
                        // flag.
                        synchronized (vibrateManager) {
                            Logger.i("VibrateManager",
                                    "startVibrate() on call; durationMs = 50; mIsVibrate = " + vibrateManager.mIsVibrate);
                            if (vibrateManager.mVibrator == null) {
                                vibrateManager.mVibrator = (Vibrator) XBApplication.instance.getSystemService(Context.VIBRATOR_SERVICE);
                            }
                            vibrateManager.mVibrator.cancel();
                            vibrateManager.mVibrator.vibrate(50L);
                            vibrateManager.mIsVibrate = true;
                        }
                    }
                } else {
                    mLayoutParams.x = mLayoutX;
                    mLayoutParams.y = mLayoutY;
                }

                // 避免脱离屏幕外
                if (mLayoutParams.y < mMinY) {
                    mLayoutParams.y = mMinY;
                }
                if (mLayoutParams.y > mMaxY) {
                    mLayoutParams.y = mMaxY;
                }
                Logger.i("FloatViewTouchListener", "onTouch() 更新位置； mLayoutParams.x = " + mLayoutParams.x + ", mLayoutParams.y = " + mLayoutParams.y);
                mWindowManager.updateViewLayout(view, mLayoutParams);
                break;
            case MotionEvent.ACTION_UP:
                // A release ends a drag only if a move passed the threshold and the press lasted
                // at least the tap timeout. A fast flick therefore takes the click path.
                if (mIsDrag && System.currentTimeMillis() - mDownTime
                        >= ViewConfiguration.getTapTimeout()) {

                    // Release handle drag, of course this event is consumed
                    mIsConsumed = true;

                    DisplayMetrics outMetrics = XBApplication.instance.getResources().getDisplayMetrics();
                    int screenWidth = outMetrics.widthPixels;
                    int screenHalfWidth = screenWidth / 2;

                    // 检查悬浮窗位置，通过识别其所在位置，自动靠边
                    if (FloatSettings.FloatSettingsHolder.INSTANCE.autoAbsorbEdge) {
                        Logger.i("FloatViewTouchListener", "自动吸边");
                        if (mDownX < screenHalfWidth) {
                            long duration = (mDownX * 500L / screenHalfWidth);

                            animateToEdge(view, mDownX - view.getWidth() / 2,
                                    0, duration);
                        } else {
                            long duration = ((screenWidth - mDownX) * 500L / screenHalfWidth);
                            animateToEdge(view, mDownX - view.getWidth() / 2,
                                    screenWidth - view.getWidth(), duration);
                        }
                    } else {
                        Logger.i("FloatViewTouchListener", "自动吸边关闭了，任意位置，校验是否超出屏幕");
                    }

                    // 是否进入了删除区域
                    FloatViewManager manager = FloatViewManager.FloatViewManagerHolder.INSTANCE;
                    int releaseX = (int) event.getRawX();
                    int releaseY = (int) event.getRawY();
                    if (manager.isNearDeleteArea(releaseX, releaseY)) {
                        FloatViewType newFloatViewType = FloatViewType.DOWNLOAD_FLOAT_VIEW;
                        if (manager.mIsReady) {
                            // 关闭下载图标，并保存该设置
                            if (manager.mShowDownload) {
                                manager.mShowDownload = false;
                                SharedPreferences preferences = PrefsHolder.getInstance().preferences;
                                if (preferences != null) {
                                    SharedPreferences.Editor editor = preferences.edit();
                                    editor.putBoolean("show_download_float_view", manager.mShowDownload);
                                    editor.apply();
                                }
                            }
                            if (manager.mShowDownload) {
                                manager.refreshView(newFloatViewType, null);
                            } else {
                                manager.dismissView(newFloatViewType);
                            }
                            org.greenrobot.eventbus.EventBus.getDefault().post(new FloatViewEvent(newFloatViewType, 10));
                        }
                    }
                } else {
                    view.performClick();
                    DownloadFloatViewCallback callback = (DownloadFloatViewCallback) mFloatViewCallback;
                    Logger.i("DownloadFloatView", "点击事件");
                    Service service = callback.downloadFloatView.service;
                    // On API 26 and above the activity is started directly with
                    // FLAG_ACTIVITY_NEW_TASK, which a Service context needs; older versions go
                    // through ReadClipboardEmptyActivity.launch.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        Intent intent = new Intent(service, ReadClipboardEmptyActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        service.startActivity(intent);
                    } else {
                        ReadClipboardEmptyActivity.launch(service);
                    }
                    mIsConsumed = false;
                }

                if (mIsDrag) {
                    Logger.i("DownloadFloatView", "onTouchEnd() 结束拖动");
                }

                mIsDrag = false;
                // Runs after both drag and click, so the delete icon never stays up after the
                // finger lifts.
                FloatViewManager.FloatViewManagerHolder.INSTANCE.dismissView(floatViewType);
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture ends as a release does: no drag left over, delete icon hidden.
                mIsDrag = false;
                FloatViewManager.FloatViewManagerHolder.INSTANCE.dismissView(floatViewType);
                break;
            default:
                break;
        }
        return mIsConsumed;
    }

    /**
     * 自动靠边动画，水平从 startX 移动到 endX
     */
    public final void animateToEdge(View v, int startX, int endX, long duration) {
        final View finalV = v;
        // Animates only mLayoutParams.x from startX to endX; y stays where the drag left it.
        ValueAnimator anim = ValueAnimator.ofInt(startX, endX);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int curValue = (Integer) animation.getAnimatedValue();
                mLayoutParams.x = curValue;


                // Skips updates once the view is detached, since updateViewLayout on a view the
                // window manager no longer holds throws IllegalArgumentException.
                if (finalV.isAttachedToWindow()) {
                    mWindowManager.updateViewLayout(finalV, mLayoutParams);
                }
            }
        });
        //时长
        if (duration < 0) {
            // A negative duration, such as from a pointer x past the screen edge, makes the move
            // instant.
            anim.setDuration(0);
        } else {
            anim.setDuration(duration);
        }
        anim.start();
    }
}
