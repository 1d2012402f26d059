/*
 * Adapts one object to three callback roles (back press, IME content commit and swipe refresh),
 * casting target to the type each role expects. kind only steers onBackPressed; the other two
 * methods ignore it. A target of the wrong type for the method invoked fails with
 * ClassCastException at the cast.
 */
package input;

import android.content.ClipData;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputContentInfo;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.home.MusicFragment;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;


import handler.BackPressHandler;

import logging.Logger;

import notice.NoticeView;


import app.common.ResourceStrings;

import tiktok.video.download.nowatermark.tiktokdownloader.UserDetailActivity;
import tiktok.video.download.nowatermark.tiktokdownloader.UserDetailV2Activity;

public final class ActionListener implements androidx.core.view.inputmethod.InputConnectionCompat.OnCommitContentListener
         , BackPressHandler
         , SwipeRefreshLayout.OnRefreshListener
{

    /**
     * 2 means target is a UserDetailActivity; any other value means a UserDetailV2Activity.
     */
    public final int kind;
    public final Object target;

    public ActionListener(Object target, int kind){
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean onBackPressed() {
        switch (kind){
            case 2: {
                UserDetailActivity activity = (UserDetailActivity) target;
                NoticeView noticeView = activity.noticeView;
                if (noticeView != null) {
                    // R.string.handing_not_exit
                    String message = ResourceStrings.getString(2131755197);
                    noticeView.showMessage(message);
                }
                // Both branches return true, so the back press is always reported as handled, even
                // when noticeView is null.
                return true;
            }
            default: {
                UserDetailV2Activity activity = (UserDetailV2Activity) target;
                NoticeView noticeView = activity.noticeView;
                if (noticeView != null) {
                    // R.string.handing_not_exit
                    String message = ResourceStrings.getString(2131755197);
                    noticeView.showMessage(message);
                }
                return true;
            }
        }

    }


    public boolean onCommitContent(androidx.core.view.inputmethod.InputContentInfoCompat inputContent, int flags, Bundle opts) {
        View view = (View) target;
        int sdkInt = Build.VERSION.SDK_INT;
        boolean committed = false;
        // URI read permission is requested only on API 25 and above when the IME set the grant
        // flag; if that request throws, false is returned and nothing is delivered.
        if (sdkInt >= Build.VERSION_CODES.N_MR1 && (flags & InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                inputContent.requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return committed;
            }
            InputContentInfo info = (InputContentInfo) inputContent.unwrap();
            // A copy is made so the caller's Bundle is not modified when the content info is
            // added.
            if (opts == null) {
                opts = new Bundle();
            } else {
                opts = new Bundle(opts);
            }
            opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", info);
        }
        // The content URI becomes a single ClipData item labelled with the IME's description.
        ClipData data = new ClipData(inputContent.getDescription(), new ClipData.Item(inputContent.getContentUri()));
        ContentInfoCompat.Builder builder;
        if (sdkInt >= Build.VERSION_CODES.S) {
            builder = new ContentInfoCompat.Builder(data, ContentInfoCompat.SOURCE_INPUT_METHOD);
        } else {
            builder = new ContentInfoCompat.Builder(data, ContentInfoCompat.SOURCE_INPUT_METHOD);
        }
        builder.setLinkUri(inputContent.getLinkUri());
        builder.setExtras(opts);
        // performReceiveContent returns whatever the view did not consume; null means it took
        // everything, and only then does this report true.
        if (ViewCompat.performReceiveContent(view, builder.build()) == null) {
            committed = true;
        }
        return committed;
    }

    @Override
    public void onRefresh() {
        // Here target must be a MusicFragment; a pull-to-refresh reloads it through refreshData.
        MusicFragment fragment = (MusicFragment) target;
        Logger.d("VideoFragment", "initData() \u4e0b\u62c9 onRefresh()");
        fragment.refreshData();
    }

}
