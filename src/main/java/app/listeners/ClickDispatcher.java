/*
 * A single View.OnClickListener. Its kind value, fixed at construction, picks one of eleven
 * branches, and each branch casts target to the type it expects. The branches cover: a browser
 * screen that reads the clipboard and launches a download coroutine; confirming or dismissing
 * several dialogs; validating the home URL input and opening the matching parsing screen; guarding
 * music deletion behind a selection check; and toggling select-all in the video list. A kind
 * paired with the wrong target type fails with ClassCastException on click, not at construction.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.dream.era.tools.download.database.UserInfo;

import java.util.Arrays;

import app.callbacks.DialogCallback;
import clipboard.ClipboardReadManager;
import app.common.ResourceStrings;
import app.common.ToastUtils;
import app.config.FeatureFlags;
import app.dialog.CheckBoxDialog;
import app.dialog.ConfirmDialog;
import app.dialog.HowToDownloadDialog;
import app.dialog.ParsePopup;
import app.dialog.TextConfirmDialog;
import app.home.HomeFragment;
import app.home.MusicFragment;
import app.home.VideoFragment;
import logging.Logger;

import tiktok.video.download.nowatermark.tiktokdownloader.BrowserActivity;
import tiktok.video.download.nowatermark.tiktokdownloader.ParsingActivity;
import tiktok.video.download.nowatermark.tiktokdownloader.ParsingV2Activity;
import tiktok.video.download.nowatermark.tiktokdownloader.ProcessActivity;
import tiktok.video.download.nowatermark.tiktokdownloader.UserDetailActivity;
import tiktok.video.download.nowatermark.tiktokdownloader.UserDetailParsingActivity;
import tiktok.video.download.nowatermark.tiktokdownloader.UserDetailParsingV2Activity;

// One click listener for several screens; kind selects the handler for target.
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Values 0 to 9 choose a specific case. Every other value, including negatives, falls into the
     * video select-all branch.
     */
    public final int kind;
    /**
     * Its runtime type must match the class the chosen branch casts to.
     */
    public final Object target;

    public ClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                BrowserActivity browserActivity = (BrowserActivity) target;
                String readClipboardText = ClipboardReadManager.instance.readClipboardText(browserActivity, true);
                // Only clipboard text that passes the URL check starts a download. Otherwise the
                // click does nothing.
                if (HomeFragment.isTikTokUrl(readClipboardText)) {
                    // Launched in GlobalScope, so the coroutine is not tied to the activity's
                    // lifecycle and keeps running after the activity closes.
                    kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.GlobalScope.INSTANCE, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new BrowserDownloadCoroutine(readClipboardText, browserActivity, null));
                }
                return;
            }
            case 1: {
                ProcessActivity processActivity = (ProcessActivity) target;
                processActivity.showBackDialog();
                return;
            }
            case 2: {
                UserDetailParsingV2Activity userDetailParsingV2Activity = (UserDetailParsingV2Activity) target;
                UserInfo userInfo = UserDetailParsingV2Activity.currentUserInfo;
                // The user comes from the static currentUserInfo, not from the activity instance
                // that was clicked.
                UserDetailActivity.start(userDetailParsingV2Activity, userInfo.getId());
                return;
            }
            case 3: {
                CheckBoxDialog checkBoxDialog = (CheckBoxDialog) target;
                // The dialog is dismissed first, then the checkbox state read at click time goes
                // to the callback.
                checkBoxDialog.dismiss();
                CheckBoxDialog.Callback callback = checkBoxDialog.callback;
                CheckBox checkBox = checkBoxDialog.checkBox;
                callback.onConfirm(checkBox.isChecked());
                return;
            }
            case 4: {
                ConfirmDialog confirmDialog = (ConfirmDialog) target;
                DialogCallback callback = confirmDialog.callback;
                // The callback is optional here. The dialog is dismissed either way, after the
                // callback has run.
                if (callback != null) {
                    callback.onConfirm();
                }
                confirmDialog.dismiss();
                return;
            }
            case 5: {
                HowToDownloadDialog dialog = (HowToDownloadDialog) target;
                dialog.dismiss();
                return;
            }
            case 6: {
                ParsePopup popup = (ParsePopup) target;
                popup.dismissSafely();
                return;
            }
            case 7: {
                TextConfirmDialog dialog = (TextConfirmDialog) target;
                // The dialog is dismissed before the callback runs, the reverse of the order in
                // case 4.
                dialog.dismiss();
                dialog.callback.onConfirm();
                return;
            }
            case 8: {
                HomeFragment homeFragment = (HomeFragment) target;
                // Stays null when the field or its text is missing. Otherwise it becomes the
                // trimmed text.
                String input = null;
                EditText editText = homeFragment.urlInput;
                if (editText != null) {
                    Editable text = editText.getText();
                    input = text != null ? text.toString() : null;
                    if (input != null) {
                        // Trimming lets a URL pasted with surrounding spaces or newlines pass the
                        // check. Whitespace-only input becomes empty.
                        input = kotlin.text.StringsKt.trim(input).toString();
                    }
                }
                Activity toastActivity;
                int messageId;
                // A missing field, null text and an empty result after trimming all lead to the
                // same message.
                if (input == null || input.length() == 0) {
                    toastActivity = homeFragment.mActivity;
                    messageId = 2131755297;
                } else {
                    // Non-empty text that fails this check falls through to the second toast
                    // message below.
                    if (HomeFragment.isTikTokUrl(input)) {
                        // A non-empty username leads to a user-detail parsing screen. An empty one
                        // leads to a single-link parsing screen.
                        String username = HomeFragment.extractUsername(input);
                        Intent intent;
                        if (!TextUtils.isEmpty(username)) {
                            Logger.log("HomeFragment", "为个人中心，进入批量解析");
                            // The same username fills both name positions, and the current time
                            // fills both time positions.
                            UserInfo entity = new UserInfo(username, username, null, null, null, System.currentTimeMillis(), System.currentTimeMillis());
                            // The same feature flag chooses between the V2 screen and the older
                            // one in both paths.
                            if (FeatureFlags.INSTANCE.isV2Enabled()) {
                                Activity activity = homeFragment.mActivity;
                                intent = UserDetailParsingV2Activity.createIntent(activity, entity);
                            } else {
                                Activity activity = homeFragment.mActivity;
                                intent = UserDetailParsingActivity.createIntent(activity, entity);
                            }
                        } else {
                            Logger.log("HomeFragment", "为单个视频");
                            if (FeatureFlags.INSTANCE.isV2Enabled()) {
                                ParsingV2Activity.Companion launcher = ParsingV2Activity.Companion;
                                Activity activity = homeFragment.mActivity;
                                intent = launcher.createIntent(activity, input, false);
                            } else {
                                ParsingActivity.Launcher launcher = ParsingActivity.navigator;
                                Activity activity = homeFragment.mActivity;
                                intent = launcher.createIntent(activity, input, false);
                            }
                        }
                        // Opening a screen returns early, skipping the toast that every other path
                        // shows.
                        homeFragment.startActivity(intent);
                        return;
                    }
                    toastActivity = homeFragment.mActivity;
                    messageId = 2131755206;
                }
                // Example: input made only of spaces trims to empty and shows the first message.
                // The input hello is non-empty but fails the URL check, so it shows the second.
                ToastUtils.makeText(toastActivity, ResourceStrings.getString(messageId), Toast.LENGTH_SHORT).show();
                return;
            }
            case 9: {
                MusicFragment musicFragment = (MusicFragment) target;
                // With nothing selected, a toast is shown instead of the delete confirmation
                // dialog.
                if (musicFragment.selectedTasks.isEmpty()) {
                    ToastUtils.makeText(musicFragment.mActivity, ResourceStrings.getString(2131755333), Toast.LENGTH_SHORT).show();
                } else {
                    Activity mActivity = musicFragment.mActivity;
                    // The dialog's confirm result goes to a DeleteListener bound to this fragment.
                    new CheckBoxDialog(mActivity, new MusicFragment.DeleteListener(musicFragment)).show();
                }
                return;
            }
            default: {
                VideoFragment videoFragment = (VideoFragment) target;
                TextView selectAll = videoFragment.selectAllView;
                if (selectAll != null) {
                    // The new state is the inverse of the clicked view's state. When the clicked
                    // view is selectAllView itself, this toggles it.
                    selectAll.setSelected(!view.isSelected());
                }
                TextView selectAllState = videoFragment.selectAllView;
                TextView countView;
                String countText;
                // The two branches differ only in the label text and in whether selectedTasks is
                // refilled from tasks. Both then refresh the adapter and the count.
                if (selectAllState.isSelected()) {
                    TextView selectAllLabel = videoFragment.selectAllView;
                    if (selectAllLabel != null) {
                        selectAllLabel.setText(ResourceStrings.getString(2131755135));
                    }
                    videoFragment.selectedTasks.clear();
                    // Clearing before addAll means repeated select-all clicks never add duplicate
                    // entries.
                    videoFragment.selectedTasks.addAll(videoFragment.tasks);
                    RecyclerView.Adapter adapter = videoFragment.adapter;
                    if (adapter != null) {
                        // A full refresh makes every visible row rebind against the new selection.
                        adapter.notifyDataSetChanged();
                    }
                    countView = videoFragment.countView;
                    if (countView == null) {
                        // Without a count view, the method ends once the selection and list are
                        // updated.
                        return;
                    }
                    String format = ResourceStrings.getString(2131755128);
                    // The selected count fills a resource pattern. Example: selecting all of 5
                    // tasks passes 5, and the other branch always passes 0.
                    countText = String.format(format, Arrays.copyOf(new Object[]{Integer.valueOf(videoFragment.selectedTasks.size())}, 1));
                } else {
                    TextView selectAllLabel = videoFragment.selectAllView;
                    if (selectAllLabel != null) {
                        selectAllLabel.setText(ResourceStrings.getString(2131755389));
                    }
                    videoFragment.selectedTasks.clear();
                    RecyclerView.Adapter adapter = videoFragment.adapter;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    countView = videoFragment.countView;
                    if (countView == null) {
                        return;
                    }
                    String format = ResourceStrings.getString(2131755128);
                    countText = String.format(format, Arrays.copyOf(new Object[]{Integer.valueOf(videoFragment.selectedTasks.size())}, 1));
                }
                countView.setText(countText);
                return;
            }
        }
    }
}
