package notice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/** A one-line notice on a screen (e.g. "still working, please wait" while a batch runs). */
public class NoticeView extends AppCompatTextView {
    public NoticeView(Context context) {
        super(context);
    }

    public NoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the message in place of the previous one. */
    public void showMessage(String message) {
        setText(message);
        setVisibility(View.VISIBLE);
    }
}
