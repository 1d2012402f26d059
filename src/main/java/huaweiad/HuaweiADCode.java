package huaweiad;

import adapi.ADCodeApi;

/** The Huawei channel (online) ad-code set. */
public class HuaweiADCode implements ADCodeApi {
    @Override
    public int getAdType() {
        return 2;
    }
}
