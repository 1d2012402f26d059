package app.listeners;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import logging.Logger;
import model.VideoItem;

/**
 * Loads an author's profile page in a WebView and reads the author's videos from the page's HTML,
 * which the page hands back through {@link HtmlJsBridge} (registered as "java_obj"). Each video is
 * a {@code <div data-e2e="user-post-item">} holding the video link ({@code <a href>}), its cover
 * ({@code <img data-e2e="video-cover" src>}), an optional pinned badge
 * ({@code data-e2e="video-card-badge"}) and the view count ({@code data-e2e="video-views"}).
 */
public class VideoLinkParser {
    private static final String ITEM = "data-e2e=\"user-post-item\"";
    private static final Pattern LINK = Pattern.compile("<a[^>]*href=\"([^\"]+)\"");
    private static final Pattern COVER = Pattern.compile("<img[^>]*data-e2e=\"video-cover\"[^>]*src=\"([^\"]+)\"");
    private static final Pattern PINNED = Pattern.compile("data-e2e=\"video-card-badge\"[^>]*>([^<]*)<");
    private static final Pattern VIEWS = Pattern.compile("data-e2e=\"video-views\"[^>]*>([^<]*)<");

    /** Told the result of reading the page. */
    public interface ParseCallback {
        void parseFailed(int code, String msg);

        void parseSucceeded(ArrayList<VideoItem> videoItems);
    }

    /** The page script's bridge: receives the page's outer HTML. */
    public static final class HtmlJsBridge {
        public final HtmlLoadHandler handler;

        public HtmlJsBridge(HtmlLoadHandler handler) {
            this.handler = handler;
        }

        @JavascriptInterface
        public void getSource(String html) {
            handler.onSourceReceived(html);
        }
    }

    public final WebView webView;
    public final String url;
    public ParseCallback callback;
    /** Set once a page gave a result; later page sources are ignored. */
    public boolean parseFinished;
    public boolean parseInProgress;

    public VideoLinkParser(WebView webView, String url) {
        this.webView = webView;
        this.url = url;
    }

    /** Reads the page and tells the callback: the videos, or 400 when the page lists none. */
    public void parse(String html) {
        ArrayList<VideoItem> items = parseVideos(html);
        Logger.d("LoadVideoHelper", "parse() videos: " + items.size());
        ParseCallback cb = callback;
        if (items.isEmpty()) {
            if (cb != null) {
                cb.parseFailed(400, "data is empty");
            }
        } else {
            parseFinished = true;
            if (cb != null) {
                cb.parseSucceeded(items);
            }
        }
    }

    /** The videos of a profile page, in page order. */
    public static ArrayList<VideoItem> parseVideos(String html) {
        ArrayList<VideoItem> items = new ArrayList<>();
        int start = html.indexOf(ITEM);
        while (start >= 0) {
            int next = html.indexOf(ITEM, start + ITEM.length());
            String block = html.substring(start, next >= 0 ? next : html.length());
            Matcher link = LINK.matcher(block);
            if (link.find()) {
                VideoItem item = new VideoItem();
                item.url = unescape(link.group(1));
                item.ttLink = item.url;
                item.coverUrl = find(COVER, block);
                item.pinnedText = find(PINNED, block);
                item.viewsText = find(VIEWS, block);
                items.add(item);
            }
            start = next;
        }
        return items;
    }

    private static String find(Pattern pattern, String block) {
        Matcher m = pattern.matcher(block);
        return m.find() ? unescape(m.group(1).trim()) : null;
    }

    private static String unescape(String s) {
        return s.replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
    }
}
