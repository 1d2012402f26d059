package adapi;

/**
 * One set of ad-unit ids for the maker's ad SDK (absent from this build). ADCodeUtils picks the set
 * by the debug ad type or the channel; the type numbers are the debug_ad_type values that select
 * each set there (0 test, 1 common, 2 Huawei, 3 Huawei test).
 */
public interface ADCodeApi {
    int getAdType();
}
