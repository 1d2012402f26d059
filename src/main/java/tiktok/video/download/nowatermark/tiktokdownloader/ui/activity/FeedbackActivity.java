/*
 * Collects user feedback through four tap-to-toggle options and a free-text box, then reports it
 * as one analytics event. Each option's listener calls toggleOption, which flips that view's
 * selected state, recolors it and recomputes hasSelection. After every toggle, the submit view is
 * enabled only while at least one option is on. Submitting reads the flags straight from the
 * option views, logs them with the trimmed text, shows a success toast and closes the screen. A
 * separate row opens a help page in an outside viewer.
 */
package tiktok.video.download.nowatermark.tiktokdownloader.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import app.listeners.BaseMenuActivity;
import app.common.ResourceStrings;
import app.common.ToastUtils;
import analytics.EventTracker;
import tiktok.video.download.nowatermark.tiktokdownloader.R;

/**
 * Feedback form with four toggle options and a free-text box. Submitting logs one "udo_feedback"
 * event through EventTracker, shows a toast and closes the screen.
 */
public class FeedbackActivity extends BaseMenuActivity {

  public LinearLayout linkLayout;
  public TextView submitView;

  /**
   * True while at least one of the four options is selected. It is recomputed on every toggle and
   * drives both the enabled and selected state of submitView.
   */
  public boolean hasSelection;
  public TextView watermarkOption;
  public TextView downloadFailOption;
  public TextView cannotPayOption;
  public TextView othersOption;

  /**
   * 其他
   */
  public EditText othersInput;

  private Handler mainHandler = new Handler(Looper.getMainLooper());

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_feedback);
    Toolbar toolbar = findViewById(R.id.tb_toolbar);
    this.setSupportActionBar(toolbar);
    ActionBar actionBar = this.getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
    }
    linkLayout = findViewById(R.id.poor_download_video_layout);
    submitView = findViewById(R.id.submit_advice);
    watermarkOption = findViewById(R.id.has_watermark);
    // Every option uses the same static toggleOption and passes the activity in explicitly, so the
    // four views stay in step with one shared hasSelection.
    watermarkOption.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        toggleOption(FeedbackActivity.this, watermarkOption);
      }
    });
    downloadFailOption = findViewById(R.id.download_fail);
    downloadFailOption.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        toggleOption(FeedbackActivity.this, downloadFailOption);
      }
    });
    cannotPayOption = findViewById(R.id.cannt_pay);
    cannotPayOption.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        toggleOption(FeedbackActivity.this, cannotPayOption);
      }
    });
    othersOption = findViewById(R.id.others_tips);
    othersOption.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        toggleOption(FeedbackActivity.this, othersOption);
      }
    });
    othersInput = findViewById(R.id.adviser_content);
    linkLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The page address comes from a string resource. FLAG_ACTIVITY_NEW_TASK opens it in a
        // separate task. If no installed app handles ACTION_VIEW for it, startActivity throws
        // ActivityNotFoundException.
        String url = ResourceStrings.getString(R.string.url_common_issue);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        FeedbackActivity.this.startActivity(intent);
      }
    });
    submitView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // 提交反馈
        EventTracker tracker = EventTracker.INSTANCE;
        // Each flag is taken from its view's own selected state rather than from hasSelection, so
        // every option is reported on its own.
        boolean hasWatermark = watermarkOption.isSelected();
        boolean downloadFail = downloadFailOption.isSelected();
        boolean cannotPay = cannotPayOption.isSelected();
        boolean others = othersOption.isSelected();
        // The text is trimmed, so whitespace-only input is sent as an empty string. It is sent
        // whether or not the "others" option is on.
        String othersText = othersInput.getText().toString().trim();

        // The key names and the "udo_feedback" event name are what the tracker records, so
        // renaming any of them changes the logged data.
        Bundle bundle = tracker.newBundle();
        bundle.putInt("is_has_Watermark", tracker.boolToInt(hasWatermark));
        bundle.putInt("is_download_fail", tracker.boolToInt(downloadFail));
        bundle.putInt("is_can_not_pay", tracker.boolToInt(cannotPay));
        bundle.putInt("is_others", tracker.boolToInt(others));
        bundle.putString("others_text", othersText);
        tracker.logEvent("udo_feedback", bundle);

        // The toast is built with the activity as context before finish, so it still shows after
        // the screen closes.
        ToastUtils.makeText(FeedbackActivity.this, ResourceStrings.getString(R.string.submit_success),
            Toast.LENGTH_SHORT).show();
        FeedbackActivity.this.finish();
      }
    });
  }

  /**
   * Flips one option, then rederives the submit state from all four. Example: with only watermark
   * on, tapping it again turns it off, hasSelection becomes false and submit is disabled and
   * deselected.
   */
  public static void toggleOption(FeedbackActivity activity, TextView option) {
    option.setSelected(!option.isSelected());
    // Selected options take the accent color and unselected ones take text_color_2, so the color
    // always matches the new selected state.
    final int colorRes = option.isSelected() ? R.color.colorAccent : R.color.text_color_2;
    final int textColor = ResourceStrings.getColor(colorRes);
    option.setTextColor(textColor);

    activity.hasSelection = activity.watermarkOption.isSelected() || activity.downloadFailOption.isSelected()
        || activity.cannotPayOption.isSelected() || activity.othersOption.isSelected();
    activity.submitView.setEnabled(activity.hasSelection);
    activity.submitView.setSelected(activity.hasSelection);
  }
}
