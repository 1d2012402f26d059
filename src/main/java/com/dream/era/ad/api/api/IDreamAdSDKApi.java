package com.dream.era.ad.api.api;

import ids.IdProvider;

/**
 * The maker's ad SDK, which also provides the device ids. Its implementations
 * (com.dream.era.ad.hw.keep.HWAdSDKImpl, com.dream.era.ad.gm.keep.GMAdSDKImpl) are not part of this
 * project; AdSdkHelper.getAdSdk() loads them by reflection and gets null.
 */
public interface IDreamAdSDKApi extends IdProvider {
}
