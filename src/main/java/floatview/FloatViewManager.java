/*
 * Keeps process-wide state for two overlay views, a download icon and a delete icon, and routes
 * show, dismiss and hit-test requests to them. Every request is ignored until mIsReady is true,
 * and refreshView also needs mHasPermission; the views and the ready flag are public fields that
 * this class only reads. setHasPermission handles changes in overlay permission: on a grant it
 * shows the download icon unless the user removed it, then posts a GrantedFloatPermissionEvent on
 * the default EventBus. The touch listener uses isNearDeleteArea while dragging and clears
 * mShowDownload when the icon is dropped there.
 */
package floatview;

import logging.Logger;

import device.DensityUtils;

import tiktok.video.download.nowatermark.tiktokdownloader.event.GrantedFloatPermissionEvent;

/**
 * {@link FloatViewManager} 悬浮窗管理
 *
 */
public class FloatViewManager {

    /**
     * 是否有悬浮窗权限
     */
    public volatile boolean mHasPermission = false;

    /**
     * 初始化完成
     */
    public volatile boolean mIsReady;

    /**
     * 是否展示下载按钮，一旦删除，则不在显示
     */
    public volatile boolean mShowDownload = true;

    /**
     * 下载图标View
     */
    public DownloadFloatView mDownloadView;

    /**
     * 删除图标View
     */
    public DeleteFloatView mDeleteView;


    /**
     * Initialization-on-demand holder: the JVM creates INSTANCE once, on first use of the holder,
     * with no explicit locking.
     */
    public static final class FloatViewManagerHolder {

        public final static FloatViewManager INSTANCE = new FloatViewManager();
    }

    private FloatViewManager() {
    }

    /**
     * Shows the chosen view only when both ready and permitted. The download icon is shown with
     * -1, -1 and a null argument, and floatViewListener is not passed on.
     */
    public void refreshView(FloatViewType floatViewType, FloatViewListener floatViewListener) {
        synchronized (this) {
            if (!mIsReady || !mHasPermission) {
                return;
            }

            switch (floatViewType) {
                case DOWNLOAD_FLOAT_VIEW:
                    mDownloadView.show(-1, -1, null);
                    break;
                case DELETE_FLOAT_VIEW:
                    mDeleteView.show(null);
                    break;
            }
        }
    }

    /**
     * Reads the view's isShowing flag without locking, and returns false before the manager is
     * ready.
     */
    public boolean isShowing(FloatViewType floatViewType) {
        if (!mIsReady) {
            return false;
        }

        switch (floatViewType) {
            case DOWNLOAD_FLOAT_VIEW:
                return mDownloadView.isShowing;
            case DELETE_FLOAT_VIEW:
                return mDeleteView.isShowing;
        }
        return false;
    }

    /**
     * Uses the Euclidean distance from the delete icon's centre, truncated to int. For example, a
     * pointer 30 px right of and 40 px below the centre gives 50, which counts as near whenever
     * 88dp converts to more than 50 px.
     */
    public boolean isNearDeleteArea(int curX, int curY) {
        if (!mIsReady) {
            return false;
        }

        DeleteFloatView deleteView = mDeleteView;
        int distanceX = Math.abs(curX - deleteView.centerX);
        int distanceY = Math.abs(curY - deleteView.centerY);
        // 与删除图标中心的距离小于 88dp 即视为进入删除区域
        return (int) Math.sqrt(distanceY * distanceY + distanceX * distanceX) < DensityUtils.dpToPx(deleteView.context, 88F);
    }

    /**
     * Shows the download icon only while mShowDownload is set. Once a drop on the delete area
     * clears that flag, this method does nothing.
     */
    public final synchronized void showDownloadIfAllowed() {
        if (!mIsReady) {
            return;
        }

        if (mShowDownload) {
            mDownloadView.show(-1, -1, null);
        }
    }

    public synchronized void dismissView(FloatViewType floatViewType) {
        if (!mIsReady) {
            return;
        }

        switch (floatViewType) {
            case DOWNLOAD_FLOAT_VIEW:
                mDownloadView.dismiss();
                break;
            case DELETE_FLOAT_VIEW:
                mDeleteView.dismiss();
                break;
        }
    }

    public void setHasPermission(boolean hasPermission) {
        Logger.i("XBFloatViewManager", "setHasPermission() called; hasPermission = " + hasPermission);
        // Repeats of the current value return early, so the event is posted only when the value
        // changes to granted.
        if (mHasPermission == hasPermission) {
            Logger.i("XBFloatViewManager", "setHasPermission() 已经处理过，return");
            return;
        }

        // Get permission
        mHasPermission = hasPermission;
        if (mHasPermission) {
            showDownloadIfAllowed();

            // Post event
            org.greenrobot.eventbus.EventBus.getDefault().post(new GrantedFloatPermissionEvent());
        } else {
            Logger.i("XBFloatViewManager", "setHasPermission() 没有权限");
        }
    }
}
