package com.dream.era.ad.api.api;

/**
 * The maker's ad SDK. Its implementations (com.dream.era.ad.hw.keep.HWAdSDKImpl,
 * com.dream.era.ad.gm.keep.GMAdSDKImpl) are not part of this project; AdSdkHelper.getAdSdk() loads
 * them by reflection and gets null.
 */
public interface IDreamAdSDKApi {
}
