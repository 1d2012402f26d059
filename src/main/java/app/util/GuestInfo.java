/*
 * Loads the guest open id, avatar URL and nickname from shared preferences into static fields,
 * once, when the class loads. Each field falls back to an empty string when preferences are
 * unavailable.
 */
package app.util;

import android.content.SharedPreferences;

import prefs.PrefsHolder;

public final class GuestInfo
{
    public static String openId;
    public static String avatarUrl;
    public static String nickname;
    public static final GuestInfo instance = new GuestInfo();

    static {
        SharedPreferences sharedPreferences = PrefsHolder.getInstance().preferences;
        openId = sharedPreferences != null ? sharedPreferences.getString("guest_open_id", "") : "";
        sharedPreferences = PrefsHolder.getInstance().preferences;
        avatarUrl = sharedPreferences != null ? sharedPreferences.getString("guest_avatar_url", "") : "";
        sharedPreferences = PrefsHolder.getInstance().preferences;
        nickname = sharedPreferences != null ? sharedPreferences.getString("guest_nickname", "") : "";
    }
}
