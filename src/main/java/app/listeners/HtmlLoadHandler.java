package app.listeners;

import logging.Logger;

/**
 * Takes the page source from the bridge and starts one parse: sources of 1000 characters or fewer
 * (a page still loading, an error page) are ignored, as is any source after a parse has started
 * or given a result.
 */
public final class HtmlLoadHandler {
    public final VideoLinkParser parser;

    public HtmlLoadHandler(VideoLinkParser parser) {
        this.parser = parser;
    }

    public void onSourceReceived(String html) {
        Logger.d("LoadVideoHelper", "onLoadingFinish() called; html.size: " + (html != null ? html.length() : null));
        VideoLinkParser parser = this.parser;
        synchronized (parser) {
            if (parser.parseFinished || parser.parseInProgress) return;
            if (html == null || html.length() <= 1000) return;
            parser.parseInProgress = true;
        }
        try {
            parser.parse(html);
        } finally {
            parser.parseInProgress = false;
        }
    }
}
