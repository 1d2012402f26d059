package app.model;

/**
 * One video as the tikwm API describes it (TTDownloadManager.parseVideoInfo fills it). Public
 * fields, read directly by the Java adapters and as properties from Kotlin.
 */
public class VideoInfo {
    /** Playable video file URL ("hdplay", else "play"). */
    public String url;
    public String cover;
    /** The video's title, which is also its description text. */
    public String title;
    public String id;
    public long playCount;
    /** 1 when the video is pinned on the author's profile. */
    public int isTop;
    public String avatarUrl;
    public String nickname;
    public String authorId;
    public String uniqueId;
    public String authorProfileUrl;
    public String musicTitle;
    public String musicAuthor;
    public String musicUrl;
    public String musicCoverUrl;

    public VideoInfo(String url, String cover, String title) {
        this.url = url;
        this.cover = cover;
        this.title = title;
    }
}
