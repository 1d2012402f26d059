/*
 * Turns local file paths into URIs that other apps can open, starts Android share choosers for
 * audio or text with an optional image, and writes and reads the plain-text clipboard. Both share
 * methods resolve the path through getFileUri, put the URI in EXTRA_STREAM, wrap the intent in a
 * chooser and return whatever ActivityLauncher.startActivity reports. Failures are caught and
 * logged, so callers get null or false rather than an exception. getFileUri and copyToClipboard
 * use the application singleton's context, while the other methods use the context passed in.
 */
package app.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import app.compat.ActivityLauncher;
import logging.Logger;
import app.common.ResourceStrings;

import java.io.File;

import tiktok.video.download.nowatermark.tiktokdownloader.app.XBApplication;

public class SystemShareUtils {

    /**
     * Returns null for an empty path, and also when both FileProvider lookups throw on API 24 and
     * later. Otherwise it returns a content URI on API 24 and later, or a file URI below that. For
     * package name p, the first authority tried is p + ".scr.sdk.fileprovider".
     */
    public static Uri getFileUri(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }

        Uri uri = null;
        Context app = XBApplication.instance.getApplicationContext();
        File file = new File(filePath);
        boolean aboveN = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
        if (aboveN) {
            // Try the SDK's provider authority first, then the app's own one
            try {
                uri = androidx.core.content.FileProvider.getUriForFile(app, app.getPackageName() + ".scr.sdk.fileprovider", file);
            } catch (Throwable throwable) {
                try {
                    uri = androidx.core.content.FileProvider.getUriForFile(app, app.getPackageName() + ".fileprovider", file);
                } catch (Throwable e) {
                    Logger.e("Logger", e.toString());
                }
            }
        } else {
            // Below API 24 the raw file URI is handed out without any FileProvider mapping.
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    /**
     * Returns true only when setPrimaryClip completes; any throwable, such as a missing clipboard
     * service, is logged and gives false. The clip always carries the fixed label "xb".
     */
    public static boolean copyToClipboard(String content) {
        Context app = XBApplication.instance.getApplicationContext();
        try {
            ClipboardManager clipboardManager = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("xb", content);
            clipboardManager.setPrimaryClip(clipData);
            return true;
        } catch (Throwable throwable) {
            Logger.e("SystemShareUtils", throwable.getLocalizedMessage());
        }
        return false;
    }

    /**
     * Reads only the first clip item. coerceToText also turns URI or intent items into text.
     * Returns null when there is no clip, the clip is empty, or anything throws.
     */
    public static String getClipboardText(Context context) {
        try {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = clipboard.getPrimaryClip();
            if (clipData != null && clipData.getItemCount() > 0) {
                ClipData.Item item = clipData.getItemAt(0);
                return item.coerceToText(context).toString();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        return null;
    }

    public static boolean shareAudio(Context context, String audioPath) {
        if (TextUtils.isEmpty(audioPath)) {
            return false;
        }

        // Returns false before building any intent when no URI can be made, so no chooser opens.
        Uri uri = getFileUri(audioPath);
        if (uri == null) {
            Logger.d("SystemShareUtils", "shareAudio() called; uri is null; return;");
            return false;
        }

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("audio/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        // Looks up the chooser title by resource id.
        String title = ResourceStrings.getString(2131755421);
        return ActivityLauncher.startActivity(context, Intent.createChooser(shareIntent, title));
    }

    /**
     * Uses image/jpg and attaches the image URI only when imagePath names an existing regular
     * file; an empty path, a missing file or a directory falls back to text/plain. The subject and
     * text extras are added in every case.
     */
    public static boolean shareText(Context context, String title, String subject, String content, String imagePath) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        if (TextUtils.isEmpty(imagePath)) {
            intent.setType("text/plain");
        } else {
            File file = new File(imagePath);
            if (file.exists() && file.isFile()) {
                intent.setType("image/jpg");
                Uri uri = getFileUri(imagePath);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
            } else {
                intent.setType("text/plain");
            }
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        // The flag is set on the inner intent before createChooser wraps it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Intent targetIntent = Intent.createChooser(intent, title);
        return ActivityLauncher.startActivity(context, targetIntent);
    }
}
