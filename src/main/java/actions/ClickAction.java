package actions;

import android.view.View;

import tiktok.video.download.nowatermark.tiktokdownloader.UserDetailActivity;
import tiktok.video.download.nowatermark.tiktokdownloader.UserDetailParsingV2Activity;
import tiktok.video.download.nowatermark.tiktokdownloader.UserDetailV2Activity;

/**
 * Clicks on the V2 profile screens, chosen by case.
 * 3: UserDetailParsingV2Activity's retry text: load the user's videos again.
 * 4: UserDetailV2Activity's footer ("see more on the site"): open the user's profile in the site's
 * app, as the parse screen's footer does (ClickDispatcher case 2).
 */
public final class ClickAction implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ClickAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 3: {
                UserDetailParsingV2Activity activity = (UserDetailParsingV2Activity) target;
                activity.startLoading();
                break;
            }
            case 4: {
                UserDetailV2Activity activity = (UserDetailV2Activity) target;
                UserDetailActivity.start(activity, UserDetailV2Activity.userInfo.getId());
                break;
            }
            default:
                break;
        }
    }
}
