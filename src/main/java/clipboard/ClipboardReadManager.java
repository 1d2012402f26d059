/*
 * Tracks the last clipboard text the app has seen or written itself, so that the same text is not
 * handed out twice. The static initializer loads that text from shared preferences and registers
 * the single instance as an app-state listener. Each accepted read and each own copy updates the
 * static field and then writes the same preference key. The saved text therefore keeps suppressing
 * repeats after a process restart, and setOwnerClipboardText stops the app from reading back text
 * it copied itself.
 */
package clipboard;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;

import app.util.SystemShareUtils;
import appstate.AppStateListener;
import appstate.AppStateListenerAdapter;
import appstate.AppStateMonitor;
import logging.Logger;
import prefs.PrefsHolder;

public final class ClipboardReadManager extends AppStateListenerAdapter {
    public static final ClipboardReadManager instance = new ClipboardReadManager();

    /**
     * Set back to true each time the app enters the background; it can be written from more than
     * one thread, hence volatile.
     */
    public static volatile boolean enabled = true;
    public static String lastClipboardText;

    static {
        // 读取上次保存的剪贴板内容
        SharedPreferences preferences = PrefsHolder.getInstance().preferences;
        String saved = "";
        if (preferences != null) {
            saved = preferences.getString("key_last_clipboard", "");
        }
        lastClipboardText = saved;
        Set<String> names = AppStateMonitor.startedActivities;
        AppStateMonitor monitor = AppStateMonitor.Holder.INSTANCE;
        // Fails fast here, during class initialization, if the monitor singleton is not available.
        Objects.requireNonNull(monitor);
        // 尚未注册时才加入监听列表
        Iterator<WeakReference<AppStateListener>> iterator = monitor.listeners.iterator();
        WeakReference<AppStateListener> reference;
        // Scans the listeners for a reference whose referent equals instance: a match ends the
        // loop without adding; null and cleared references are skipped; reaching the end adds one
        // new reference, so repeated initialization never registers twice.
        do {
            if (!iterator.hasNext()) {
                monitor.listeners.add(new WeakReference<>(instance));
                break;
            }
            reference = iterator.next();
        } while (reference == null || !instance.equals(reference.get()));
    }

    /**
     * 读取剪贴板内容
     *
     * @param force 是否强制触发读取剪贴板
     * @return 1.剪贴板没有内容，返回null；2.已读取过相同内容，返回null；
     */
    public final String readClipboardText(Context context, boolean force) {
        // Read first: a null clipboard returns null before the stored text is touched.
        String text = SystemShareUtils.getClipboardText(context);
        long now = System.currentTimeMillis();

        if (text == null) {
            return null;
        }

        // 仅当两次版内容不相同时才继续
        if (!force && Objects.equals(text, lastClipboardText)) {
            // With force the comparison is skipped, so unchanged text is returned and saved again.
            return null;
        }

        // The memory copy is updated before the asynchronous apply(), so a call made right after
        // this one already compares against the new text.
        ClipboardReadManager.lastClipboardText = text;
        SharedPreferences preferences = PrefsHolder.getInstance().preferences;
        if (preferences != null) {
            preferences.edit().putString("key_last_clipboard", text).apply();
        }

        return text;
    }

    @Override
    public void onEnterBackground(Activity activity) {
        Logger.log("ClipboardReadManager", "onEnterBackground() called;");
        enabled = true;
    }

    /**
     * 设置自己复制的剪切板内容，防止读取自己的内容
     */
    public final void setOwnerClipboardText(String text) {
        Logger.log("ClipboardReadManager", "setOwnerClipboardText() 设置自己复制的剪切板内容，防止读取自己的内容");
        ClipboardReadManager.lastClipboardText = text; // 将过去内容设置为这次复制的内容
        // Persisting under the same key as readClipboardText makes the suppression last across
        // restarts; a following non-forced read of this text returns null.
        SharedPreferences preferences = PrefsHolder.getInstance().preferences;
        if (preferences != null) {
            preferences.edit().putString("key_last_clipboard", text).apply();
        }
    }

}
