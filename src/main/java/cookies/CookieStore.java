package cookies;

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
}
