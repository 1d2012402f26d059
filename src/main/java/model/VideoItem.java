package model;

import java.util.Objects;

/**
 * One video row of a profile page parsed from HTML (V1 screens). Equal by url, the video page
 * link, so a LinkedHashSet of selected items holds each video once.
 */
public class VideoItem {
    /** The video page link. */
    public String url;
    public String coverUrl;
    public String pinnedText;
    public String viewsText;
    /** The link handed to the download task. */
    public String ttLink;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof VideoItem)) {
            return false;
        }
        return Objects.equals(url, ((VideoItem) o).url);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(url);
    }
}
