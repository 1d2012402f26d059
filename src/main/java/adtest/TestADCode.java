package adtest;

import adapi.ADCodeApi;

/** The test ad-code set. */
public class TestADCode implements ADCodeApi {
    @Override
    public int getAdType() {
        return 0;
    }
}
