package parser;

import com.google.gson.Gson;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.model.VideoInfo;
import common.ParserOptions;

/**
 * Reads a video's info from the content of its page: the JSON of the
 * {@code <script id="video-info-json">} element, in VideoInfo's field names.
 */
public class VideoInfoParser {
    private static final Pattern INFO_JSON = Pattern.compile(
            "<script id=\"video-info-json\"[^>]*>(.*?)</script>", Pattern.DOTALL);

    public final ParserOptions options;

    public VideoInfoParser(ParserOptions options) {
        this.options = options;
    }

    /** Null when the content holds no video info. */
    public VideoInfo parse(String content) {
        Matcher matcher = INFO_JSON.matcher(content);
        if (!matcher.find()) {
            return null;
        }
        return new Gson().fromJson(matcher.group(1), VideoInfo.class);
    }
}
