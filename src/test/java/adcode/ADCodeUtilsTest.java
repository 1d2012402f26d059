package adcode;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ads.AdSdkHelper;
import commonad.CommonADCode;

/** The maker's SDKs are absent; lookups give null and the ad-code set follows the channel. */
@RunWith(RobolectricTestRunner.class)
public class ADCodeUtilsTest {
    @Test
    public void absentSdksGiveNullAndPlayChannelUsesCommonAdCodes() {
        // XBApplication.onCreate, the test's application, has already run past both null lookups.
        assertNull(ADCodeUtils.getGlobalSdk());
        assertNull(AdSdkHelper.getIdProvider());
        assertTrue(ADCodeUtils.getADCodeImpl() instanceof CommonADCode);
    }
}
