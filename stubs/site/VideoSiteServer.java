/*
 * Reads catalog.tsv in the constructor, filling users and videos before the loopback HttpServer
 * starts, so every request sees the whole catalog and the handlers only read those maps. Each
 * request runs on a daemon thread of a cached pool and goes to handle. handle tries the paths in a
 * fixed order, builds the answer with v2, v1, profilePage or videoPage, and writes it through
 * sendText, or through sendBytes for media and images; the exchange is closed either way. The
 * generated MP4 carries seeded random bytes behind minimal boxes, and the MP3 carries only frame
 * headers over zeroed bodies, so their sizes vary with the video id but they hold no real picture
 * or sound. stop releases the port and the threads.
 */
package site;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.StringJoiner;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stand-in for the outside servers the app talks to, which cannot be reached here: the JSON API of
 * https://www.tikwm.com (V2 parsing), the video site https://www.tiktok.com (profile and video pages
 * read by the V1 flow), the V1 calls of {@code api.ApiService}, and the media and images their
 * answers point to. The app's HTTP client sends requests for those two hosts here, same paths.
 * Every answer is computed from the request and the catalog {@code catalog.tsv} (next to this file);
 * the media and images are generated. URLs of media and images point back to this server (base URL
 * from the request's Host header); video and profile links keep the site's form
 * {@code https://www.tiktok.com/@<unique_id>[/video/<id>]}.
 * <pre>
 * GET|POST /api/?url=&lt;link&gt;          V2 one video: {"code":0,"msg":"success","data":{id,title,cover,play,hdplay,
 *                                      play_count,is_top,author{id,unique_id,nickname,avatar},music_info{title,author,
 *                                      play,cover}}}; a link without a catalog video id: {"code":-1,"msg":...}, no data.
 * GET|POST /api/user/posts?unique_id=[@]u&amp;count=24&amp;cursor=0   V2 a user's videos, in catalog order:
 *                                      {"code":0,"msg":"success","data":{"videos":[...as data above],"cursor":"&lt;next
 *                                      offset&gt;","hasMore":bool}}; unknown user / past the end: empty "videos", hasMore false.
 * GET /@u                              profile page (V1): one {@code <div data-e2e="user-post-item">} per video holding
 *                                      {@code <a href="<video link>">}, {@code <img data-e2e="video-cover" src>}, a
 *                                      {@code <div data-e2e="video-card-badge">Pinned</div>} for pinned videos and
 *                                      {@code <strong data-e2e="video-views">1.2M</strong>}; unknown user: 404, short page.
 * GET /@u/video/&lt;id&gt;                 video page = what ApiService.getSearchResult(@Url link) fetches: the search key is
 *                                      {@code <meta name="video-info" content="<base>/v1/video/<id>">}, the content is the
 *                                      page, from which VideoInfoParser reads {@code <script id="video-info-json">}
 *                                      (JSON as /v1/video). Unknown id: 404.
 * GET /v1/video/&lt;id&gt;                 ApiService.getVideoInfo(@Url key): JSON with app.model.VideoInfo's names: url, cover,
 *                                      title, id, playCount, isTop, avatarUrl, nickname, authorId, uniqueId,
 *                                      authorProfileUrl, musicTitle, musicAuthor, musicUrl, musicCoverUrl. Unknown: 404.
 * GET /media/&lt;id&gt;.mp4[?q=hd]         video/mp4 (ApiService.interceptDownload(@Url, headers) fetches these two)
 * GET /media/&lt;id&gt;.mp3                audio/mpeg; both with Content-Length, Accept-Ranges and Range (206/416).
 * GET /img/cover|music/&lt;id&gt;.png, /img/avatar/&lt;unique_id&gt;.png   generated image/png.
 * </pre>
 */
public final class VideoSiteServer {
    /** The video site's own address, used in the links it gives out. */
    private static final String SITE = "https://www.tiktok.com";
    private static final Pattern LINK_ID = Pattern.compile("/video/(\\d+)|^(\\d+)$");
    private static final Pattern PROFILE = Pattern.compile("/@([^/]+)/?");
    private static final Pattern VIDEO_PAGE = Pattern.compile("/@([^/]+)/video/(\\d+)/?");
    private static final Pattern V1_INFO = Pattern.compile("/v1/video/(\\d+)");
    private static final Pattern MEDIA = Pattern.compile("/media/(\\d+)\\.(mp4|mp3)");
    private static final Pattern IMAGE = Pattern.compile("/img/(cover|music|avatar)/([^/]+)\\.png");
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d*)-(\\d*)");

    private record User(String uniqueId, String id, String nickname, List<Video> videos) {}

    private record Video(String uniqueId, String id, long playCount, boolean pinned, String musicTitle,
                         String musicAuthor, String title) {}

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Video> videos = new LinkedHashMap<>();
    private final HttpServer server;
    private final ExecutorService executor;

    /** Starts on 127.0.0.1; port 0 takes any free port. */
    public static VideoSiteServer start(int port) {
        try {
            return new VideoSiteServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private VideoSiteServer(int port) throws IOException {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                VideoSiteServer.class.getResourceAsStream("catalog.tsv"), UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                if (line.isBlank() || line.startsWith("#")) continue;
                String[] f = line.split("\t");
                if (f[0].equals("user")) {
                    users.put(f[1], new User(f[1], f[2], f[3], new ArrayList<>()));
                } else {
                    Video v = new Video(f[1], f[2], Long.parseLong(f[3]), f[4].equals("1"), f[5], f[6], f[7]);
                    videos.put(v.id(), v);
                    users.get(v.uniqueId()).videos().add(v);
                }
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "video-site-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    /** e.g. http://127.0.0.1:41234 */
    public String baseUrl() {
        InetSocketAddress a = server.getAddress();
        return "http://" + a.getAddress().getHostAddress() + ":" + a.getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> p = params(ex);
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = host == null || host.isEmpty() ? baseUrl() : "http://" + host;
            Matcher m;
            if (path.equals("/api") || path.equals("/api/")) {
                Matcher id = LINK_ID.matcher(p.getOrDefault("url", "").trim());
                Video v = id.find() ? videos.get(id.group(1) != null ? id.group(1) : id.group(2)) : null;
                sendText(ex, 200, "application/json; charset=utf-8", json(v == null
                        ? map("code", -1, "msg", "Url parsing is failed! Please check url.")
                        : map("code", 0, "msg", "success", "data", v2(v, base))));
            } else if (path.equals("/api/user/posts") || path.equals("/api/user/posts/")) {
                User u = users.get(p.getOrDefault("unique_id", "").replaceFirst("^@", ""));
                List<Video> all = u == null ? List.of() : u.videos();
                int count = number(p.get("count"), 24);
                int from = Math.min(number(p.get("cursor"), 0), all.size());
                int to = Math.min(from + (count > 0 ? count : 24), all.size());
                List<Object> page = new ArrayList<>();
                for (Video v : all.subList(from, to)) page.add(v2(v, base));
                sendText(ex, 200, "application/json; charset=utf-8", json(map("code", 0, "msg", "success",
                        "data", map("videos", page, "cursor", String.valueOf(to), "hasMore", to < all.size()))));
            } else if ((m = V1_INFO.matcher(path)).matches() && videos.containsKey(m.group(1))) {
                sendText(ex, 200, "application/json; charset=utf-8", json(v1(videos.get(m.group(1)), base)));
            } else if ((m = PROFILE.matcher(path)).matches() && users.containsKey(m.group(1))) {
                sendText(ex, 200, "text/html; charset=utf-8", profilePage(users.get(m.group(1)), base));
            } else if ((m = VIDEO_PAGE.matcher(path)).matches() && videos.containsKey(m.group(2))) {
                sendText(ex, 200, "text/html; charset=utf-8", videoPage(videos.get(m.group(2)), base));
            } else if ((m = MEDIA.matcher(path)).matches() && videos.containsKey(m.group(1))) {
                Video v = videos.get(m.group(1));
                if (m.group(2).equals("mp4")) sendBytes(ex, "video/mp4", mp4(v, "hd".equals(p.get("q"))));
                else sendBytes(ex, "audio/mpeg", mp3(v));
            } else if ((m = IMAGE.matcher(path)).matches()
                    && (m.group(1).equals("avatar") ? users : videos).containsKey(m.group(2))) {
                boolean cover = m.group(1).equals("cover");
                sendBytes(ex, "image/png", png(m.group(1) + m.group(2), cover ? 90 : 64, cover ? 160 : 64));
            } else if (path.startsWith("/@")) {
                sendText(ex, 404, "text/html; charset=utf-8",
                        "<!DOCTYPE html><html><body><p>Couldn't find this page</p></body></html>");
            } else {
                sendText(ex, 404, "application/json; charset=utf-8", json(map("code", -1, "msg", "not found")));
            }
        } finally {
            ex.close();
        }
    }

    /** A video as the V2 API gives it. */
    private Map<String, Object> v2(Video v, String base) {
        User u = users.get(v.uniqueId());
        return map("id", v.id(), "title", v.title(), "cover", base + "/img/cover/" + v.id() + ".png",
                "play", base + "/media/" + v.id() + ".mp4", "hdplay", base + "/media/" + v.id() + ".mp4?q=hd",
                "play_count", v.playCount(), "is_top", v.pinned() ? 1 : 0,
                "author", map("id", u.id(), "unique_id", u.uniqueId(), "nickname", u.nickname(),
                        "avatar", base + "/img/avatar/" + u.uniqueId() + ".png"),
                "music_info", map("title", v.musicTitle(), "author", v.musicAuthor(),
                        "play", base + "/media/" + v.id() + ".mp3", "cover", base + "/img/music/" + v.id() + ".png"));
    }

    /** A video as the V1 calls give it, in app.model.VideoInfo's names. */
    private Map<String, Object> v1(Video v, String base) {
        User u = users.get(v.uniqueId());
        return map("url", base + "/media/" + v.id() + ".mp4", "cover", base + "/img/cover/" + v.id() + ".png",
                "title", v.title(), "id", v.id(), "playCount", v.playCount(), "isTop", v.pinned() ? 1 : 0,
                "avatarUrl", base + "/img/avatar/" + u.uniqueId() + ".png", "nickname", u.nickname(),
                "authorId", u.id(), "uniqueId", u.uniqueId(), "authorProfileUrl", SITE + "/@" + u.uniqueId(),
                "musicTitle", v.musicTitle(), "musicAuthor", v.musicAuthor(),
                "musicUrl", base + "/media/" + v.id() + ".mp3", "musicCoverUrl", base + "/img/music/" + v.id() + ".png");
    }

    private static String profilePage(User u, String base) {
        StringBuilder h = new StringBuilder("<!DOCTYPE html><html lang=\"en\"><head><meta charset=\"utf-8\"><title>")
                .append(esc(u.nickname())).append(" (@").append(esc(u.uniqueId())).append(") | TikTok</title>\n")
                .append("<style>body{font-family:sans-serif;margin:0}.grid{display:grid;grid-template-columns:")
                .append("repeat(3,1fr);gap:2px}.item{position:relative}.item img{width:100%}.badge{position:absolute;")
                .append("top:4px;left:4px;background:#fe2c55;color:#fff;font-size:12px;padding:2px 4px}.views{")
                .append("position:absolute;bottom:4px;left:4px;color:#fff}</style></head><body>\n")
                .append("<div data-e2e=\"user-page\" data-user-id=\"").append(u.id()).append("\" data-unique-id=\"")
                .append(esc(u.uniqueId())).append("\"><img data-e2e=\"user-avatar\" src=\"").append(base)
                .append("/img/avatar/").append(esc(u.uniqueId())).append(".png\"><h1 data-e2e=\"user-title\">")
                .append(esc(u.uniqueId())).append("</h1><h2 data-e2e=\"user-subtitle\">").append(esc(u.nickname()))
                .append("</h2></div>\n<div data-e2e=\"user-post-item-list\" class=\"grid\">\n");
        for (Video v : u.videos()) {
            h.append("<div data-e2e=\"user-post-item\" class=\"item\"><a href=\"").append(SITE).append("/@")
                    .append(esc(u.uniqueId())).append("/video/").append(v.id()).append("\"><img data-e2e=\"video-cover\" src=\"")
                    .append(base).append("/img/cover/").append(v.id()).append(".png\" alt=\"").append(esc(v.title()))
                    .append("\"></a>");
            if (v.pinned()) h.append("<div data-e2e=\"video-card-badge\" class=\"badge\">Pinned</div>");
            h.append("<strong data-e2e=\"video-views\" class=\"views\">").append(views(v.playCount())).append("</strong></div>\n");
        }
        return h.append("</div></body></html>\n").toString();
    }

    private String videoPage(Video v, String base) {
        User u = users.get(v.uniqueId());
        String link = SITE + "/@" + esc(u.uniqueId());
        return "<!DOCTYPE html><html lang=\"en\"><head><meta charset=\"utf-8\"><title>" + esc(v.title())
                + " | TikTok</title>\n<meta property=\"og:url\" content=\"" + link + "/video/" + v.id() + "\">\n"
                + "<meta name=\"video-info\" content=\"" + base + "/v1/video/" + v.id() + "\">\n</head><body>\n"
                + "<video data-e2e=\"video-player\" src=\"" + base + "/media/" + v.id() + ".mp4\" poster=\"" + base
                + "/img/cover/" + v.id() + ".png\" controls></video>\n<a data-e2e=\"video-author\" href=\"" + link + "\">"
                + esc(u.nickname()) + "</a>\n<h1 data-e2e=\"video-desc\">" + esc(v.title()) + "</h1>\n"
                + "<script id=\"video-info-json\" type=\"application/json\">" + json(v1(v, base)) + "</script>\n"
                + "</body></html>\n";
    }

    /** ftyp + moov(mvhd) + mdat of seeded bytes; the HD one is twice as long. */
    private static byte[] mp4(Video v, boolean hd) {
        long seed = Long.parseLong(v.id());
        byte[] payload = new byte[(hd ? 256 : 128) * 1024 + (int) (seed % 1000)];
        new Random(seed).nextBytes(payload);
        ByteBuffer b = ByteBuffer.allocate(28 + 116 + 8 + payload.length);
        b.putInt(28).put(ascii("ftypisom")).putInt(0x200).put(ascii("isomiso2mp41"));
        b.putInt(116).put(ascii("moov")).putInt(108).put(ascii("mvhd")).putInt(0).putInt(0).putInt(0)
                .putInt(1000).putInt((int) (8 + seed % 20) * 1000).putInt(0x10000).putShort((short) 0x100)
                .putShort((short) 0).putLong(0);
        for (int x : new int[] {0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000, 0, 0, 0, 0, 0, 0}) b.putInt(x);
        b.putInt(2).putInt(8 + payload.length).put(ascii("mdat")).put(payload);
        return b.array();
    }

    /** Silent MPEG-1 Layer III frames, 128 kbit/s, 44.1 kHz, mono (417 bytes each, ~26 ms). */
    private static byte[] mp3(Video v) {
        int frames = 200 + (int) (Long.parseLong(v.id()) % 100);
        ByteBuffer b = ByteBuffer.allocate(frames * 417);
        for (int i = 0; i < frames; i++) b.position(i * 417).putInt(0xFFFB90C4);
        return b.array();
    }

    /** A flat colour from the key with a white disc in the middle. */
    private static byte[] png(String key, int w, int h) throws IOException {
        int bg = java.awt.Color.HSBtoRGB((key.hashCode() & 0xff) / 255f, 0.55f, 0.85f);
        int r = Math.min(w, h) / 4;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int dx = x - w / 2, dy = y - h / 2;
                img.setRGB(x, y, dx * dx + dy * dy < r * r ? 0xFFFFFF : bg);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** 200 with the whole body, or 206 for a satisfiable "Range: bytes=a-b|a-|-n", else 416. */
    private static void sendBytes(HttpExchange ex, String type, byte[] body) throws IOException {
        Headers h = ex.getResponseHeaders();
        h.set("Content-Type", type);
        h.set("Accept-Ranges", "bytes");
        int from = 0, to = body.length - 1, status = 200;
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher m = RANGE.matcher(range == null ? "" : range.trim());
        if (m.matches() && !(m.group(1).isEmpty() && m.group(2).isEmpty())) {
            if (m.group(1).isEmpty()) {
                from = (int) Math.max(0, body.length - Math.min(Long.parseLong(m.group(2)), body.length));
            } else {
                from = (int) Math.min(Long.parseLong(m.group(1)), body.length);
                if (!m.group(2).isEmpty()) to = (int) Math.min(Long.parseLong(m.group(2)), to);
            }
            if (from > to) {
                h.set("Content-Range", "bytes */" + body.length);
                ex.sendResponseHeaders(416, -1);
                return;
            }
            h.set("Content-Range", "bytes " + from + "-" + to + "/" + body.length);
            status = 206;
        }
        ex.sendResponseHeaders(status, to - from + 1);
        ex.getResponseBody().write(body, from, to - from + 1);
    }

    private static void sendText(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] body = text.getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
    }

    /** Query parameters, plus the form fields of a POST body. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        String form = "POST".equalsIgnoreCase(ex.getRequestMethod())
                ? new String(ex.getRequestBody().readAllBytes(), UTF_8) : "";
        for (String pair : ((query == null ? "" : query) + "&" + form).split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            p.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), UTF_8),
                    i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), UTF_8));
        }
        return p;
    }

    private static int number(String s, int fallback) {
        try {
            return Math.max(0, Integer.parseInt(s.trim()));
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static String json(Object o) {
        if (o instanceof Map<?, ?> m) {
            StringJoiner j = new StringJoiner(",", "{", "}");
            m.forEach((k, v) -> j.add(json(k) + ":" + json(v)));
            return j.toString();
        }
        if (o instanceof List<?> l) {
            StringJoiner j = new StringJoiner(",", "[", "]");
            l.forEach(v -> j.add(json(v)));
            return j.toString();
        }
        if (o instanceof Number || o instanceof Boolean) return o.toString();
        StringBuilder b = new StringBuilder("\"");
        for (char c : String.valueOf(o).toCharArray()) {
            if (c == '"' || c == '\\') b.append('\\').append(c);
            else if (c < 0x20 || c == '<' || c == '>' || c == '&') b.append(String.format("\\u%04x", (int) c));
            else b.append(c);
        }
        return b.append('"').toString();
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** 84200 → "84.2K", 2350000 → "2.3M", as the site shows counts. */
    private static String views(long n) {
        if (n < 1000) return Long.toString(n);
        double d = Math.floor(n / (n >= 1_000_000 ? 1e5 : 1e2)) / 10;
        String s = String.format(Locale.US, "%.1f", d);
        return (s.endsWith(".0") ? s.substring(0, s.length() - 2) : s) + (n >= 1_000_000 ? "M" : "K");
    }

    private static byte[] ascii(String s) {
        return s.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
    }
}
