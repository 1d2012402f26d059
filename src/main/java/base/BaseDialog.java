package base;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDialog;

/**
 * Base of the app's dialogs. The layout is set in the constructor, so subclass constructors can
 * look their views up right after super(context). The bind hooks run in onCreate (on the first
 * show), after the subclass constructor has set its fields: bindViews, setListeners, then the
 * onCreate()/onReady() pair; onShow() runs after each show().
 * A subclass gives its layout as getLayoutId().
 */
public abstract class BaseDialog extends AppCompatDialog {
    public Context context;

    public BaseDialog(Context context) {
        super(context);
        this.context = context;
        setContentView(getLayoutId());
    }

    public int getLayoutId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        setListeners();
        onCreate();
        onReady();
    }

    public void bindViews() {
    }

    public void setListeners() {
    }

    public void onCreate() {
    }

    public void onReady() {
    }

    public void onShow() {
    }

    @Override
    public void show() {
        super.show();
        onShow();
    }
}
