package app.compat;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentDialog;
import androidx.appcompat.app.AppCompatCallback;
import androidx.appcompat.app.AppCompatDelegate;

import androidx.appcompat.view.ActionMode;
import androidx.core.view.KeyEventDispatcher;

/**
 * Dialog that sends content views, view lookup, titles, menu invalidation and lifecycle calls
 * through an AppCompatDelegate, so the delegate and not the base dialog owns the content.
 */
public class AppDialog extends ComponentDialog implements AppCompatCallback {
    public AppCompatDelegate delegate;

    public final KeyEventDispatcher.Component keyDispatcher = this::superDispatchKeyEvent;

    public AppDialog(Context context, int theme) {
        // A theme of 0 means the dialog theme is read from the context's theme, and the same rule
        // is repeated for the delegate below so the window and the delegate use one theme.
        super(context, theme == 0 ? resolveDialogTheme(context) : theme);
        AppCompatDelegate delegate = getDelegate();
        delegate.setTheme(theme == 0 ? resolveDialogTheme(context) : theme);
        // The delegate is created here with no saved state; onCreate later calls it again with the
        // real bundle.
        delegate.onCreate(null);
    }

    // Resolves the dialog theme attribute from the context's theme.
    private static int resolveDialogTheme(Context context) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(2130903317, value, true);
        return value.resourceId;
    }

    /**
     * Created lazily, so an overridden method that runs before the constructor body still gets a
     * delegate. The field has no initializer, so a delegate made that early is kept.
     */
    public AppCompatDelegate getDelegate() {
        if (delegate == null) {
            delegate = AppCompatDelegate.create(this, this);
        }
        return delegate;
    }

    @Override
    public void addContentView(View v, ViewGroup.LayoutParams lp) {
        getDelegate().addContentView(v, lp);
    }

    @Override
    public void dismiss() {
        // The base dialog is dismissed first, and the delegate is told afterwards.
        super.dismiss();
        getDelegate().onDestroy();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        View root = getWindow().getDecorView();
        return KeyEventDispatcher.dispatchKeyEvent(keyDispatcher, root, this, event);
    }

    /**
     * The key handler must come back here and not to dispatchKeyEvent, which would send the event
     * through KeyEventDispatcher again and recurse.
     */
    public boolean superDispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    @Override
    public <T extends View> T findViewById(int id) {
        return getDelegate().findViewById(id);
    }

    @Override
    public ActionMode onWindowStartingSupportActionMode(ActionMode.Callback callback) {
        return null;
    }

    @Override
    public void invalidateOptionsMenu() {
        getDelegate().invalidateOptionsMenu();
    }

    @Override
    public void onCreate(Bundle b) {
        // Order matters: installViewFactory runs before the base onCreate, and the delegate's onCreate
        // runs after it.
        getDelegate().installViewFactory();
        super.onCreate(b);
        getDelegate().onCreate(b);
    }

    @Override
    public void onStop() {
        super.onStop();
        getDelegate().onStop();
    }

    @Override
    public void onSupportActionModeStarted(ActionMode mode) {
    }

    @Override
    public void setContentView(int id) {
        getDelegate().setContentView(id);
    }

    @Override
    public void setContentView(View v) {
        getDelegate().setContentView(v);
    }

    @Override
    public void setContentView(View v, ViewGroup.LayoutParams lp) {
        getDelegate().setContentView(v, lp);
    }

    @Override
    public void setTitle(int id) {
        super.setTitle(id);
        // The string is resolved here so the delegate receives the same text as the window title.
        getDelegate().setTitle(getContext().getString(id));
    }

    @Override
    public void setTitle(CharSequence c) {
        super.setTitle(c);
        getDelegate().setTitle(c);
    }

    @Override
    public void onSupportActionModeFinished(ActionMode mode) {
    }
}
