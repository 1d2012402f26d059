/*
 * Fetches one page of a user's video list for VideoListLoader and reports it to the loader's
 * listener. The query is built from the loader's count, its cursor and its uniqueId prefixed with
 * '@'. For example, uniqueId "abc", count 24 and cursor "0" send unique_id "@abc", count "24" and
 * cursor "0". The request runs blocking through Retrofit's execute() on whatever thread
 * invokeSuspend runs on. After it, parseParams advances the loader's cursor and hasMore before the
 * listener hears onSuccess, onError(400) for an empty list, or onError(401) for any throwable.
 */
package app.listeners;

import java.util.HashMap;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.jvm.functions.Function2;
import com.google.gson.JsonObject;
import com.google.gson.JsonElement;
import app.media.MediaUtils;
import app.model.VideoInfo;
import http.XBHttp;
import api.ApiService;
import kotlin.Unit;
import download.TTDownloadManager;

@DebugMetadata(c = "tiktok.video.download.nowatermark.tiktokdownloader.LoadVideoV2Loader$tryLoadData$1", f = "LoadVideoV2Loader.kt", l = {}, m = "invokeSuspend")
public final class TryLoadDataCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final VideoListLoader loader;

    public TryLoadDataCoroutine(VideoListLoader loader, Continuation continuation) {
        super(2, continuation);
        this.loader = loader;
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        // Ignores the scope and the coroutine machinery, runs a fresh instance's body
        // synchronously and always returns Unit.
        TryLoadDataCoroutine tryLoadDataCoroutine = new TryLoadDataCoroutine(this.loader, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        tryLoadDataCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // Used by the coroutine launch in VideoListLoader.load to get a fresh instance bound to
        // the given continuation.
        return (Continuation<Unit>) (Continuation) new TryLoadDataCoroutine(this.loader, (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure result.
        MediaUtils.throwOnFailure(result);
        HashMap params = new HashMap();
        params.put("region", "us");
        params.put("count", String.valueOf(this.loader.count));
        params.put("cursor", this.loader.cursor);
        params.put("web", "1");
        params.put("hd", "1");
        // Stays empty when the response body is null, and that empty string is what reaches
        // videos and parseParams.
        String json = "";
        params.put("keywords", "");
        params.put("unique_id", '@' + this.loader.uniqueId);
        try {
            JsonElement body = (JsonObject) XBHttp.Holder.INSTANCE.retrofit.create(ApiService.class).request("https://www.tikwm.com/api/user/posts", params).execute().body();
            if (body != null) {
                json = body.toString();
            }
            // The list is parsed before the cursor is read, so if parseVideoList throws, the
            // cursor and hasMore keep their old values.
            List<VideoInfo> videos = TTDownloadManager.instance.parseVideoList(json);
            // Runs before the listener is called, so the listener already sees the new cursor and
            // hasMore.
            VideoListLoader.parseParams(this.loader, json);
            if (!videos.isEmpty()) {
                VideoListLoader.LoadListener listener = this.loader.listener;
                if (listener != null) {
                    listener.onSuccess(videos);
                }
            } else {
                VideoListLoader.LoadListener listener = this.loader.listener;
                if (listener != null) {
                    listener.onError(400, "data is empty");
                }
            }
        } catch (Throwable e) {
            // Every failure here, from the request, the parsing or the listener's onSuccess, lands
            // in this one catch.
            e.printStackTrace();
            VideoListLoader.LoadListener listener = this.loader.listener;
            if (listener != null) {
                String localizedMessage = e.getLocalizedMessage();
                // The message may be null when the throwable carries none.
                listener.onError(401, localizedMessage);
            }
        }
        return Unit.INSTANCE;
    }
}
