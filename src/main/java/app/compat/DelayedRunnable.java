package app.compat;

import app.home.HomeFragment;

/**
 * Numbered-case runnable posted with a delay; the case picks what runs on the target.
 * 14: HomeFragment reads the clipboard (posted from onResume).
 */
public final class DelayedRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public DelayedRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 14:
                ((HomeFragment) target).pasteClipboardUrl();
                break;
            default:
                break;
        }
    }
}
