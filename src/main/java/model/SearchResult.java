package model;

/**
 * What ApiService.getSearchResult answers for a pasted video link: the key of the video's info
 * (fetched with ApiService.getVideoInfo), and the video page itself, parsed by VideoInfoParser
 * when there is no key.
 */
public class SearchResult {
    public String key;
    /** The content of the link's page. */
    public String page;

    public SearchResult(String key, String page) {
        this.key = key;
        this.page = page;
    }
}
