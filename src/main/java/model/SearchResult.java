package model;

/**
 * What ApiService.getSearchResult answers for a pasted video link: the key of the video's info
 * (fetched with ApiService.getVideoInfo), and the video page itself, parsed by VideoInfoParser
 * when there is no key.
 */
public class SearchResult {
    public String key;
    /** The content of the link's page. */
    public String ttLink;

    public SearchResult(String key, String ttLink) {
        this.key = key;
        this.ttLink = ttLink;
    }
}
