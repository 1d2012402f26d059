/*
 * Adds query parameters to a URL string without overriding keys it already has. buildUrl parses
 * the string and passes its builder to appendParams, then rebuilds the string. It returns the
 * input unchanged when it is empty or when anything throws.
 */
package app.util;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Map;
import java.util.Set;

import logging.Logger;

public class UrlUtils {

    public static String buildUrl(String url, Map<String, String> args) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        Uri originalUri;
        try {
            originalUri = Uri.parse(url);
            Uri.Builder builder = originalUri.buildUpon();
            if (builder == null) {
                return url;
            }
            appendParams(builder, args);
            return builder.build().toString();
        } catch (Throwable throwable) {
            Logger.d("UrlUtils", throwable.getLocalizedMessage());
            return url;
        }
    }

    // Adds only parameters that are not already present and have a non-empty value
    public static void appendParams(Uri.Builder builder, Map<String, String> args) {
        if (args != null && args.size() > 0) {
            try {
                // Builds a snapshot to read the current names. For an opaque URI such as mailto:,
                // getQueryParameterNames throws UnsupportedOperationException, which is logged,
                // and nothing is appended.
                Uri uri = builder.build();
                Set<String> queryParameterNames = uri.getQueryParameterNames();
                for (Map.Entry<String, String> entry : args.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (!queryParameterNames.contains(key) && !TextUtils.isEmpty(value)) {
                        builder.appendQueryParameter(key, value);
                    }
                }
            } catch (Throwable throwable) {
                Logger.d("UrlUtils", throwable.getLocalizedMessage());
            }
        }
    }
}
