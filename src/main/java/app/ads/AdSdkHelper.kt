package app.ads

import a2.b_2
import com.dream.era.ad.api.api.IDreamAdSDKApi
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import d8.l
import m5.w9_2
import q5.q2_2
import q5.s2_2
import tiktok.video.download.nowatermark.tiktokdownloader.UserDetailParsingActivity
import z1.e0_2
import z1.o_2
import java.util.concurrent.ConcurrentHashMap

class AdSdkHelper() : l, ComponentFactory<Any>, q2_2, UserDetailParsingActivity.SourceListener, e0_2 {

    constructor(c: d8.c) : this()

    override fun a(): Any? {
        s2_2.b
        return w9_2.q.a().H()
    }

    @Throws(b_2::class)
    override fun e(c: com.airbnb.lottie.parser.moshi.JsonReader, value: Float): Any? =
        o_2.b(c, value)

    override fun create(d: ComponentContainer): Any =
        AnalyticsConnectorRegistrar.`lambda$getComponents$0`(d)

    override fun onSourceReceived(s: String?) {

    }

    /**
     * Each call returns a new, empty map.
     */
    override fun j(): Any? {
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
        var adUpdateFlag: String? = null

        @JvmField
        var adSdk: IDreamAdSDKApi? = null

        // Loads the Huawei or the default ad SDK implementation by reflection, once.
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
                // Any adUpdateFlag other than "update_huawei", null included, selects the GM
                // implementation.
                val clazz = Class.forName(
                    if ("update_huawei" == adUpdateFlag
                    ) "com.dream.era.ad.hw.keep.HWAdSDKImpl" else "com.dream.era.ad.gm.keep.GMAdSDKImpl"
                )
                val instance = clazz.newInstance()
                adSdk = instance as IDreamAdSDKApi
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
            }
            return adSdk
        }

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
