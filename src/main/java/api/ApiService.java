package api;

import com.google.gson.JsonObject;

import java.util.Map;

import app.model.VideoInfo;
import model.SearchResult;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * The app's HTTP calls (http.XBHttp's Retrofit). Every call names its full URL.
 */
public interface ApiService {
    /** V2: one video's JSON from the tikwm API for a video link. */
    @GET
    Call<JsonObject> downloadVideo(@Url String url, @Query("url") String link);

    /** V2: a JSON API call with query parameters (a user's videos). */
    @GET
    Call<JsonObject> request(@Url String url, @QueryMap Map<String, String> params);

    /** V1: the page of a pasted video link, with the key of its video info. */
    @GET
    Call<SearchResult> getSearchResult(@Url String url);

    /** V1: the video info behind a search key. */
    @GET
    Call<VideoInfo> getVideoInfo(@Url String url);

    /**
     * Media download. The header "intercept_download_process" = "1" marks an engine download: the
     * client then reports its progress to the downloader and resumes it with a Range.
     */
    @Streaming
    @GET
    Call<ResponseBody> interceptDownload(@Url String url, @HeaderMap Map<String, String> headers);
}
