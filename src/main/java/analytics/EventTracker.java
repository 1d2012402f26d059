/*
 * Every method only formats its arguments into one line and passes it to Logger.log under the
 * EventTracker tag; nothing is sent, stored or counted. Instance methods are reached through the
 * single INSTANCE, while the two static track overloads log parse calls, the four-argument one
 * marking a failed parse.
 */
package analytics;

import android.os.Bundle;

import logging.Logger;

/**
 * Stands in for the maker's analytics SDK, which is not part of this project: every event is only
 * written to the log.
 */
public final class EventTracker {
    private static final String TAG = "EventTracker";

    public static final EventTracker INSTANCE = new EventTracker();

    /**
     * Private, so INSTANCE is the only instance.
     */
    private EventTracker() {
    }

    public void logEvent(String event) {
        Logger.log(TAG, "event: " + event);
    }

    public void logEvent(String event, Bundle params) {
        Logger.log(TAG, "event: " + event + " " + params);
    }

    public Bundle newBundle() {
        return new Bundle();
    }

    /**
     * Maps a flag to 1 or 0, for example to put a boolean into event parameters as a number.
     */
    public int boolToInt(boolean value) {
        return value ? 1 : 0;
    }

    public void onVipPurchased() {
        // Logs the fixed event name that marks a VIP purchase.
        logEvent("vip_purchased");
    }

    /** A link was sent to parsing. */
    public static void track(String link, String source, String parser) {
        Logger.log(TAG, "parse: source=" + source + ", parser=" + parser + ", link=" + link);
    }

    /** Parsing the link failed. */
    public static void track(String link, String source, String parser, String detail) {
        Logger.log(TAG, "parse failed: source=" + source + ", parser=" + parser + ", link=" + link + ", detail=" + detail);
    }

    public void reportSuccess(String ttLink, String source, String page, String url, String type) {
        Logger.log(TAG, "download success: type=" + type + ", source=" + source + ", page=" + page
                + ", link=" + ttLink + ", url=" + url);
    }

    public void reportFailure(String ttLink, String source, String page, String url, String type, String message) {
        Logger.log(TAG, "download failure: type=" + type + ", source=" + source + ", page=" + page
                + ", link=" + ttLink + ", url=" + url + ", msg=" + message);
    }
}
