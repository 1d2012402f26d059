package tasks;

import java.util.ArrayList;
import java.util.List;

import tiktok.video.download.nowatermark.tiktokdownloader.UserDetailParsingV2Activity;
import tiktok.video.download.nowatermark.tiktokdownloader.UserDetailV2Activity;

/**
 * Results posted to a screen's handler, chosen by case.
 * 5: UserDetailParsingV2Activity loaded the first page of the user's videos: open the grid with the
 * loader (which keeps the paging cursor), the list and the user, and close the parse screen.
 */
public final class ResultTask implements Runnable {
    public final Object target;
    public final Object result;
    public final int kind;

    public ResultTask(Object target, Object result, int kind) {
        this.target = target;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 5: {
                UserDetailParsingV2Activity activity = (UserDetailParsingV2Activity) target;
                ArrayList list = new ArrayList((List) result);
                activity.startActivity(UserDetailV2Activity.createIntent(activity, activity.videoLoader, list,
                        UserDetailParsingV2Activity.currentUserInfo));
                activity.finish();
                break;
            }
            default:
                break;
        }
    }
}
