package http;

import com.dream.era.tools.download.database.TaskInfo;
import com.dream.era.tools.download.database.TaskInfoKt;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.download.Downloader;
import model.SearchResult;
import net.galletro.ProgressInterceptor;
import net.galletro.ProgressResponseBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import repository.TaskRepository;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's network client: one OkHttp client and the Retrofit over it (every ApiService call
 * gives its full URL).
 * <p>
 * When the system property {@code app.server} holds a base URL (e.g. "http://127.0.0.1:8080"),
 * requests for the video site's hosts (www.tikwm.com, www.tiktok.com) go there instead, same path
 * and query; otherwise to the real hosts.
 * <p>
 * Requests marked with the header {@code intercept_download_process: 1} are the engine's
 * downloads: the marker is removed, a resumed task (status 1) asks for the rest of its file with
 * a Range header, and the response body reports its progress to the downloader
 * (ProgressInterceptor). Marked "0" requests pass plain.
 */
public final class XBHttp {
    public static final String SERVER_PROPERTY = "app.server";
    public static final String DOWNLOAD_MARKER = "intercept_download_process";

    public final OkHttpClient client;
    public final Retrofit retrofit;

    private XBHttp() {
        client = new OkHttpClient.Builder()
                .addInterceptor(XBHttp::redirectToServer)
                .addInterceptor(XBHttp::markDownload)
                .addInterceptor(XBHttp::trackProgress)
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl("https://www.tikwm.com/")
                .client(client)
                .addConverterFactory(new SearchResultConverterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    private static Response redirectToServer(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String server = System.getProperty(SERVER_PROPERTY);
        String host = request.url().host();
        if (server == null || server.isEmpty() || !(host.equals("www.tikwm.com") || host.equals("www.tiktok.com"))) {
            return chain.proceed(request);
        }
        HttpUrl base = HttpUrl.get(server);
        HttpUrl url = request.url().newBuilder()
                .scheme(base.scheme())
                .host(base.host())
                .port(base.port())
                .build();
        return chain.proceed(request.newBuilder().url(url).build());
    }

    private static Response markDownload(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String marker = request.header(DOWNLOAD_MARKER);
        if (marker == null) {
            return chain.proceed(request);
        }
        Request.Builder builder = request.newBuilder().removeHeader(DOWNLOAD_MARKER);
        Downloader downloader = TaskRepository.downloader;
        if ("1".equals(marker) && downloader != null) {
            TaskInfo task = downloader.getCurrentTask();
            // A stopped task continues its file: only the missing bytes are asked for.
            if (task != null && task.getStatus() == TaskInfoKt.TASK_STATUS_UNFINISHED && task.getDownloadedBytes() > 0) {
                builder.header("Range", "bytes=" + task.getDownloadedBytes() + "-");
            }
            builder.tag(Downloader.class, downloader);
        }
        return chain.proceed(builder.build());
    }

    private static Response trackProgress(Interceptor.Chain chain) throws IOException {
        Downloader downloader = chain.request().tag(Downloader.class);
        if (downloader == null) {
            return chain.proceed(chain.request());
        }
        Response response = new ProgressInterceptor(downloader.createListener(), downloader.getState()).intercept(chain);
        if (!response.isSuccessful()) {
            // An error answer is no download: its body is not counted as progress.
            return response.newBuilder().body(((ProgressResponseBody) response.body()).responseBody).build();
        }
        return response;
    }

    /**
     * ApiService.getSearchResult: the page's {@code <meta name="video-info" content="...">} is
     * the key of its video info; the page itself is kept for VideoInfoParser.
     */
    static final class SearchResultConverterFactory extends Converter.Factory {
        private static final Pattern KEY = Pattern.compile("<meta name=\"video-info\" content=\"([^\"]*)\"");

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            if (type != SearchResult.class) {
                return null;
            }
            return (Converter<ResponseBody, SearchResult>) body -> {
                String page = body.string();
                Matcher matcher = KEY.matcher(page);
                return new SearchResult(matcher.find() ? matcher.group(1) : null, page);
            };
        }
    }

    public static final class Holder {
        public static final XBHttp INSTANCE = new XBHttp();
    }
}
