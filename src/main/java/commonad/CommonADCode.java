package commonad;

import adapi.ADCodeApi;

/** The common (online) ad-code set. */
public class CommonADCode implements ADCodeApi {
    @Override
    public int getAdType() {
        return 1;
    }
}
