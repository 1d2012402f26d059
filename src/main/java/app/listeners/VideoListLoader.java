package app.listeners;

import java.util.List;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.GlobalScope;
import logging.Logger;
import app.model.VideoInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pages through one user's posts. After each response, parseParams updates cursor and hasMore.
 */
public final class VideoListLoader {
    public boolean hasMore;
    public LoadListener listener;
    public final int count;
    public final String uniqueId;
    public String cursor;

    /**
     * Bit 2 of {@code defaultsMask} selects the default page size of 24 instead of {@code count}.
     */
    public VideoListLoader(String uniqueId, int count, int defaultsMask) {
        int pageSize;
        // Example: with defaultsMask 2 and count 10 the page size is 24. With mask 0 it stays 10.
        if ((defaultsMask & 2) != 0) {
            pageSize = 24;
        } else {
            pageSize = count;
        }
        this.uniqueId = uniqueId;
        this.count = pageSize;
        // A new loader starts on the first page, with hasMore assumed true until a response says
        // otherwise.
        this.hasMore = true;
        this.cursor = "0";
    }

    public interface LoadListener {

        void onError(int code, String message);

        void onSuccess(List<? extends VideoInfo> list);
    }

    public final void load(LoadListener listener) {
        this.listener = listener;
        // Each call to load restarts from cursor "0", so calling it again refetches the first page
        // rather than the next one.
        this.cursor = "0";
        BuildersKt.launch(GlobalScope.INSTANCE, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new TryLoadDataCoroutine(this, null));
    }

    /**
     * Loads the next page from the kept cursor (paging at the bottom of the grid); the result goes
     * to the listener set on this loader.
     */
    public final void tryLoadData() {
        new TryLoadDataCoroutine(this, null).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    /**
     * Reads the paging cursor and the "hasMore" flag from the response.
     */
    public static final void parseParams(VideoListLoader loader, String json) throws JSONException {
        if (json != null) {
            JSONObject data = new JSONObject(json).optJSONObject("data");
            // Null json is ignored. A missing "data" object or a nonzero code leaves cursor and
            // hasMore unchanged. A missing "hasMore" reads as false, which ends paging.
            if (data != null && data.optInt("code") == 0) {
                String cursor = data.optString("cursor", "0");
                loader.cursor = cursor;
                loader.hasMore = data.optBoolean("hasMore", false);
                Logger.debug("LoadVideoV2Loader",
                        new StringBuilder("parseParams() called; cursor: ").append(loader.cursor)
                        .append(", hasMore:").append(loader.hasMore).toString());
            }
        }
    }
}
