package huaweitestad;

import adapi.ADCodeApi;

/** The Huawei test ad-code set. */
public class HuaweiTestADCode implements ADCodeApi {
    @Override
    public int getAdType() {
        return 3;
    }
}
