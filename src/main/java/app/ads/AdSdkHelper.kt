package app.ads

import com.dream.era.ad.api.api.IDreamAdSDKApi
import ids.IdProvider
import tiktok.video.download.nowatermark.tiktokdownloader.UserDetailParsingActivity
import java.util.concurrent.ConcurrentHashMap

class AdSdkHelper() : UserDetailParsingActivity.SourceListener {

    override fun onSourceReceived(source: String?) {

    }

    /**
     * Each call returns a new, empty map.
     */
    fun newMap(): Any? {
        return ConcurrentHashMap<Any, Any>()
    }

    companion object {

        @JvmField
        val sharedInstanceA = AdSdkHelper()

        @JvmField
        val sharedInstanceB = AdSdkHelper()

        @JvmField
        val sharedInstanceC = AdSdkHelper()

        @JvmField
        var adInitialized = false

        @JvmField
        var channelName: String? = null

        @JvmField
        var adSdk: IDreamAdSDKApi? = null

        // Loads the Huawei or the default ad SDK implementation by reflection, once.
        @JvmStatic
        @Synchronized
        fun getAdSdk(): IDreamAdSDKApi? {
            // Once adInitialized is true this returns null, even if an SDK was already loaded.
            if (adInitialized) {
                return null
            }
            val sdk = adSdk
            if (sdk != null) {
                return sdk
            }
            try {
                // Any channelName other than "update_huawei", null included, selects the GM
                // implementation.
                val clazz = Class.forName(
                    if ("update_huawei" == channelName
                    ) "com.dream.era.ad.hw.keep.HWAdSDKImpl" else "com.dream.era.ad.gm.keep.GMAdSDKImpl"
                )
                val instance = clazz.newInstance()
                adSdk = instance as IDreamAdSDKApi
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
            }
            return adSdk
        }

        /** The channel flag from AppInfo (set by XBApplication). */
        @JvmField
        var channelFlag: String? = null

        /** Device ids come from the ad SDK; null when it is absent. */
        @JvmStatic
        fun getIdProvider(): IdProvider? = getAdSdk()

        /**
         * Indexes 0..4 shift up by one (2 -> 3); negatives and anything from 5 up give 0.
         */
        fun mapIndex(index: Int): Int = when (index) {
            0 -> 1
            1 -> 2
            2 -> 3
            3 -> 4
            4 -> 5
            else -> 0
        }
    }
}
