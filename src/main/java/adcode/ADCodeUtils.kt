package adcode

import android.content.SharedPreferences

import androidx.cardview.widget.CardView

import adapi.ADCodeApi

import adtest.TestADCode

import common.AppInfo

import commonad.CommonADCode

import globalsdk.IGlobalSDKApi

import huaweiad.HuaweiADCode

import huaweitestad.HuaweiTestADCode

import kotlin.math.ceil

import logging.Logger

import m.a_2
import m.b_2
import m.c
import m.d_2

import m5.w9_2

import n5.o1_2

import prefs.PrefsHolder

import q5.q2_2
import q5.r2_2
import q5.s2_2

object ADCodeUtils : q2_2, b_2, o1_2 {

    var adCodeApi: ADCodeApi? = null

    /**
     * Read once, then cached; -1 means not read yet. If prefs are missing or the key is absent,
     * the default is 3 on the update_huawei channel, otherwise 0.
     */
    @JvmStatic
    fun getDebugAdType(): Int {
        if (cachedDebugAdType == -1) {
            val prefsHolder = PrefsHolder.getInstance()
            val defaultType = if ("update_huawei" == AppInfo.getChannel()) 3 else 0
            val prefs: SharedPreferences? = prefsHolder.prefs
            cachedDebugAdType = prefs?.getInt("debug_ad_type", defaultType) ?: defaultType
        }
        return cachedDebugAdType
    }

    override fun a(): Any {
        val flags: r2_2 = s2_2.b
        return w9_2.q.a().m()
    }

    /**
     * The first result is kept in adCodeApi and reused, so later changes to debug_ad_type or the
     * channel take effect only after adCodeApi is cleared.
     */
    @JvmStatic
    fun getADCodeImpl(): ADCodeApi {
        if (adCodeApi != null) {
            return adCodeApi!!
        }
        // Debug builds choose by debug_ad_type. Other builds choose by channel.
        val impl: ADCodeApi = when {
            AppInfo.isDebug() -> {
                Logger.log("ADCodeUtils", "getADCodeImpl() debug模式，走本地配置测试值")
                val adType = getDebugAdType()
                when (adType) {
                    1 -> {
                        Logger.log("ADCodeUtils", "getADCodeImpl() debug模式，设置走通用线上")
                        CommonADCode()
                    }
                    2 -> {
                        Logger.log("ADCodeUtils", "getADCodeImpl() debug模式，设置走华为线上")
                        HuaweiADCode()
                    }
                    3 -> {
                        Logger.log("ADCodeUtils", "getADCodeImpl() debug模式，设置走华为测试广告位")
                        HuaweiTestADCode()
                    }
                    else -> {
                        Logger.log("ADCodeUtils", "getADCodeImpl() debug模式，设置走test")
                        TestADCode()
                    }
                }
            }
            "update_huawei" == AppInfo.getChannel() -> {
                Logger.log("ADCodeUtils", "getADCodeImpl() 华为渠道模式")
                HuaweiADCode()
            }
            else -> {
                Logger.log("ADCodeUtils", "getADCodeImpl() 正常模式")
                CommonADCode()
            }
        }
        adCodeApi = impl
        Logger.log("ADCodeUtils", "getADCodeImpl() 最终返回 sADCodeApi: ${impl::class.java.name}")
        return impl
    }

    @Volatile
    var cachedDebugAdType = -1

    /**
     * The casts throw ClassCastException for any delegate not built this way.
     */
    fun getCardDrawable(cardViewDelegate: a_2): c {
        return (cardViewDelegate as CardView.a).a as c
    }

    fun getMaxElevation(cardViewDelegate: a_2): Float {
        return getCardDrawable(cardViewDelegate).e
    }

    fun getRadius(cardViewDelegate: a_2): Float {
        return getCardDrawable(cardViewDelegate).a
    }

    fun setMaxElevation(cardViewDelegate: a_2, maxElevationValue: Float) {
        val drawable = getCardDrawable(cardViewDelegate)
        val delegate = cardViewDelegate as CardView.a
        val useCompatPadding = delegate.`this$0`.useCompatPadding
        val preventCornerOverlap = delegate.a()
        // Fields are replaced and the drawable redrawn only when the elevation or either flag
        // differs, which avoids needless invalidation.
        if (maxElevationValue != drawable.e || drawable.f != useCompatPadding || drawable.g != preventCornerOverlap) {
            drawable.e = maxElevationValue
            drawable.f = useCompatPadding
            drawable.g = preventCornerOverlap
            drawable.c(null)
            drawable.invalidateSelf()
        }
        // Without compat padding the padding is zero. Otherwise the sizes are rounded up, so 4.2
        // becomes 5 and the padding never falls short.
        if (!delegate.`this$0`.useCompatPadding) {
            delegate.b(0, 0, 0, 0)
        } else {
            val maxElevation = getCardDrawable(cardViewDelegate).e
            val radius = getCardDrawable(cardViewDelegate).a
            val hPadding = ceil(d_2.a(maxElevation, radius, delegate.a()).toDouble()).toInt()
            val vPadding = ceil(d_2.b(maxElevation, radius, delegate.a()).toDouble()).toInt()
            delegate.b(hPadding, vPadding, hPadding, vPadding)
        }
    }

    var globalSdk: IGlobalSDKApi? = null
    // 标志：是否已禁用
    var sdkDisabled = false

    /**
     * Synchronized so concurrent first calls can't each load an instance. A failed load isn't
     * remembered, so every later call retries it.
     */
    @JvmStatic
    @Synchronized
    fun getGlobalSdk(): IGlobalSDKApi? {
        // 如果已禁用，直接返回 null
        if (sdkDisabled) {
            return null
        }

        if (globalSdk != null) {
            return globalSdk
        }
        try {
            // Looked up by name at runtime. A missing class, failed construction or failed cast is
            // caught and leaves null.
            val clazz = Class.forName("com.dream.era.global.cn.keep.GlobalSDKImpl")
            val instance = clazz.newInstance()
            globalSdk = instance as IGlobalSDKApi
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        return globalSdk
    }
}
