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

  public static final int defaultIndex = 0;

  public LinearLayout linkLayout;
  public TextView submitView;

  /**
   * True while at least one of the four options is selected. It is recomputed on every toggle and
   * copied into the submit button's state.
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
    Toolbar tb = (Toolbar) findViewById(R.id.tb_toolbar);
    this.setSupportActionBar(tb);
    ActionBar ab = this.getSupportActionBar();
    if (ab != null) {
      ab.setDisplayHomeAsUpEnabled(true);
    }
    linkLayout = (LinearLayout) findViewById(R.id.poor_download_video_layout);
    submitView = (TextView) findViewById(R.id.submit_advice);
    watermarkOption = (TextView) findViewById(R.id.has_watermark);
    watermarkOption.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        toggleOption(FeedbackActivity.this, watermarkOption);
      }
    });
    downloadFailOption = (TextView) findViewById(R.id.download_fail);
    downloadFailOption.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        toggleOption(FeedbackActivity.this, downloadFailOption);
      }
    });
    cannotPayOption = (TextView) findViewById(R.id.cannt_pay);
    cannotPayOption.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        toggleOption(FeedbackActivity.this, cannotPayOption);
      }
    });
    othersOption = (TextView) findViewById(R.id.others_tips);
    othersOption.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        toggleOption(FeedbackActivity.this, othersOption);
      }
    });
    othersInput = (EditText) findViewById(R.id.adviser_content);
    linkLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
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
        EventTracker sh = EventTracker.INSTANCE;
        boolean hasWatermark = watermarkOption.isSelected();
        boolean downloadFail = downloadFailOption.isSelected();
        boolean cannotPay = cannotPayOption.isSelected();
        boolean others = othersOption.isSelected();
        // Trimmed, so text of only whitespace is sent as an empty string. The text is sent even
        // when the "others" option is not selected.
        String novText = othersInput.getText().toString().trim();

        // Each option goes in as its own int key via boolToInt, so every event carries all four
        // keys.
        Bundle b = sh.newBundle();
        b.putInt("is_has_Watermark", sh.boolToInt(hasWatermark));
        b.putInt("is_download_fail", sh.boolToInt(downloadFail));
        b.putInt("is_can_not_pay", sh.boolToInt(cannotPay));
        b.putInt("is_others", sh.boolToInt(others));
        b.putString("others_text", novText);
        sh.logEvent("udo_feedback", b);

        ToastUtils.makeText(FeedbackActivity.this, ResourceStrings.getString(R.string.submit_success),
            Toast.LENGTH_SHORT).show();
        // Finishes right after logging; nothing here waits for the event to be delivered.
        FeedbackActivity.this.finish();
      }
    });
  }

  /**
   * Static and given the activity so each click listener can share it. All four option fields and
   * submitView must already be bound, because every call reads them all.
   */
  public static void toggleOption(FeedbackActivity activity, TextView option) {
    option.setSelected(!option.isSelected());
    // Selected options are drawn in colorAccent, unselected ones in text_color_2.
    final int acc = option.isSelected() ? R.color.colorAccent : R.color.text_color_2;
    final int textColor = ResourceStrings.getColor(acc);
    option.setTextColor(textColor);

    activity.hasSelection = activity.watermarkOption.isSelected() || activity.downloadFailOption.isSelected()
        || activity.cannotPayOption.isSelected() || activity.othersOption.isSelected();
    // Enabled and selected move together: the button takes clicks and shows its selected look only
    // while some option is on.
    activity.submitView.setEnabled(activity.hasSelection);
    activity.submitView.setSelected(activity.hasSelection);
  }
}
