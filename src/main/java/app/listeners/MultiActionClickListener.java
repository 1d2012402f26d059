/*
 * Dispatches clicks for several screens and dialogs by an action number fixed at construction;
 * host must be the type the chosen case casts it to, or the cast throws. Cases 0 and 2 run the
 * same select-all toggle on the V1 and V2 user-detail screens: flip the toggle, fill or empty the
 * selected list, redraw the adapter and rewrite the count. The other cases reload a profile page,
 * skip a music preview forward, close dialogs, leave music edit mode, or ask to confirm deleting
 * the chosen videos.
 */
package app.listeners;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

import app.common.ResourceStrings;
import app.common.ToastUtils;
import app.dialog.CheckBoxDialog;
import app.dialog.HowToDownloadDialog;
import app.home.MusicFragment;
import app.home.VideoFragment;
import app.util.DeviceUtils;

import tiktok.video.download.nowatermark.tiktokdownloader.UserDetailActivity;
import tiktok.video.download.nowatermark.tiktokdownloader.UserDetailParsingActivity;
import tiktok.video.download.nowatermark.tiktokdownloader.UserDetailV2Activity;
import tiktok.video.download.nowatermark.tiktokdownloader.ui.activity.MusicPreViewActivity;

public final class MultiActionClickListener implements View.OnClickListener {
	/**
	 * Selects the case in onClick; any value other than 0 to 6 falls to the default case.
	 */
	public final int action;
	public final Object host;

	public MultiActionClickListener(Object host, int action) {
		this.action = action;
		this.host = host;
	}

	@Override
	public final void onClick(View v) {
		switch (action) {
			case 0: {//视频选择全/选和全不选
				UserDetailActivity activity = (UserDetailActivity) host;
				TextView checkButton = activity.selectToggle;
				if (checkButton != null) {
					// The toggle takes the opposite of the clicked view's selection, so when v is
					// the toggle itself each click flips it.
					checkButton.setSelected(!v.isSelected());
				}

				TextView selectBtn = activity.selectToggle;
				if (selectBtn.isSelected()) {
					TextView selectAllBtn = activity.selectToggle;
					if (selectAllBtn != null) {
						selectAllBtn.setText(ResourceStrings.getString(2131755135));
					}

					// Clearing before addAll keeps each pending video in the list once, so
					// repeated select-all clicks add no duplicates.
					activity.selectedVideos.clear();
					activity.selectedVideos.addAll(UserDetailActivity.pendingVideos);
					RecyclerView.Adapter adapter = activity.videoAdapter;
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}

					TextView textView = activity.countView;
					if (textView == null) {
						return;
					}

					// The count string is formatted with the list size: selecting all of 12
					// pending videos shows 12, and clearing shows 0.
					String string = ResourceStrings.getString(2131755069);
					Object[] objArr = new Object[]{activity.selectedVideos.size()};
					String format = String.format(string, Arrays.copyOf(objArr, objArr.length));
					textView.setText(format);
				} else {
					TextView selectAllBtn = activity.selectToggle;
					if (selectAllBtn != null) {
						selectAllBtn.setText(ResourceStrings.getString(2131755389));
					}

					activity.selectedVideos.clear();
					RecyclerView.Adapter adapter = activity.videoAdapter;

					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}

					TextView textView = activity.countView;
					if (textView == null) {
						return;
					}

					String text = ResourceStrings.getString(2131755069);
					Object[] args = new Object[]{activity.selectedVideos.size()};
					String formatted = String.format(text, Arrays.copyOf(args, args.length));
					textView.setText(formatted);
				}
				break;
			}
			case 1: {//点击重新加载
				UserDetailParsingActivity activity = (UserDetailParsingActivity) host;
				activity.loadProfilePage();
				break;
			}
			case 2: {
				// Same toggle as case 0, but on the V2 screen's own fields and its static
				// videoList.
				UserDetailV2Activity activity = (UserDetailV2Activity) host;
				TextView selectAllBtn = activity.selectAllButton;
				if (selectAllBtn != null) {
					selectAllBtn.setSelected(!v.isSelected());
				}

				TextView selectAllState = activity.selectAllButton;
				if (selectAllState.isSelected()) {
					TextView selectBtn = activity.selectAllButton;
					if (selectBtn != null) {
						selectBtn.setText(ResourceStrings.getString(2131755135));
					}

					activity.selectedVideos.clear();
					activity.selectedVideos.addAll(UserDetailV2Activity.videoList);
					RecyclerView.Adapter adapter = activity.videoAdapter;
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}

					TextView textView = activity.batchCountView;
					if (textView == null) {
						return;
					}

					String string = ResourceStrings.getString(2131755069);
					Object[] objArr = new Object[]{activity.selectedVideos.size()};
					String format = String.format(string, Arrays.copyOf(objArr, objArr.length));
					textView.setText(format);
				} else {
					TextView selectBtn = activity.selectAllButton;
					if (selectBtn != null) {
						selectBtn.setText(ResourceStrings.getString(2131755389));
					}

					activity.selectedVideos.clear();
					RecyclerView.Adapter adapter = activity.videoAdapter;
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}

					TextView textView = activity.batchCountView;
					if (textView == null) {
						return;
					}

					String string = ResourceStrings.getString(2131755069);
					Object[] objArr = new Object[]{activity.selectedVideos.size()};
					String format = String.format(string, Arrays.copyOf(objArr, objArr.length));
					textView.setText(format);
				}
				break;
			}
			case 3: {
				MusicPreViewActivity activity = (MusicPreViewActivity) host;
				// Starts at 0 so that, if reading the player position throws, the seek goes to
				// 5000 ms.
				int position = 0;
				try {
					position = activity.mMediaPlayer.getCurrentPosition();
				} catch (Throwable th) {
					th.printStackTrace();
				}
				// Skips forward five seconds: at 42000 ms the player is sent to 47000 ms.
				position += 5000;
				activity.seekTo(position);
				break;
			}
			case 4: {
				CheckBoxDialog dialog = (CheckBoxDialog) host;
				// The dialog closes first, and only then is its callback told of the cancel.
				dialog.dismiss();
				dialog.callback.onCancel();
				break;
			}
			case 5: {
				HowToDownloadDialog dialog = (HowToDownloadDialog) host;
				// Opens the fixed app URL through DeviceUtils.openUrl, then closes the guide
				// dialog.
				DeviceUtils.openUrl(dialog.context, "snssdk1180://main");
				dialog.dismiss();
				break;
			}
			case 6: {
				MusicFragment fragment = (MusicFragment) host;
				fragment.setEditMode(false);
				break;
			}
			// Any action outside 0 to 6 lands here, so host must then be a VideoFragment.
			default: {
				VideoFragment fragment = (VideoFragment) host;
				if (fragment.selectedTasks.isEmpty()) {
					// With no task selected, a short toast shows instead of the confirm dialog.
					ToastUtils.makeText(fragment.mActivity, ResourceStrings.getString(2131755333), Toast.LENGTH_SHORT).show();
				} else {
					Activity activity = fragment.mActivity;
					// The deletion itself is left to DeleteConfirmListener, which is handed to the
					// CheckBoxDialog as its callback.
					VideoFragment.DeleteConfirmListener deleteCallback = new VideoFragment.DeleteConfirmListener(fragment);
					CheckBoxDialog dialog = new CheckBoxDialog(activity, deleteCallback);
					dialog.show();
				}
				break;
			}
		}
	}
}
