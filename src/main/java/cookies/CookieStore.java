package cookies;

import java.util.List;

import okhttp3.Response;

/**
 * In-memory holder of the TikTok cookie taken from the WebView's CookieManager, sent by the
 * download interceptor and the preview player. Kept for the life of the process only.
 */
public final class CookieStore {
    public static final CookieStore INSTANCE = new CookieStore();

    public static volatile String cookie;

    private CookieStore() {
    }

    public void setCookie(String cookie) {
        CookieStore.cookie = cookie;
    }

    /** Keeps the cookies a response sets (its Set-Cookie values, as one Cookie header). */
    public void saveFromResponse(Response response) {
        List<String> values = response.headers("Set-Cookie");
        if (!values.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            for (String value : values) {
                if (builder.length() > 0) {
                    builder.append("; ");
                }
                builder.append(value.split(";", 2)[0]);
            }
            cookie = builder.toString();
        }
    }
}
