/*
 * Picks one ADCodeApi implementation, caches it for later calls, and lazily loads one
 * IGlobalSDKApi by reflection. Debug builds choose by the stored debug_ad_type, which
 * getDebugAdType reads once. Other builds choose by the channel string. The chosen ADCodeApi and
 * the SDK instance sit in public mutable fields, so assigning those fields from outside changes
 * what later calls return.
 */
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




import prefs.PrefsHolder


object ADCodeUtils {

    /**
     * Cached result of getADCodeImpl. Once it is set, build mode, channel and debug_ad_type are no
     * longer consulted.
     */
    var adCodeApi: ADCodeApi? = null

    @JvmStatic
    fun getDebugAdType(): Int {
        if (cachedDebugAdType == -1) {
            val prefsHolder = PrefsHolder.getInstance()
            val defaultType = if ("update_huawei" == AppInfo.getChannel()) 3 else 0
            val prefs: SharedPreferences? = prefsHolder.preferences
            cachedDebugAdType = prefs?.getInt("debug_ad_type", defaultType) ?: defaultType
        }
        return cachedDebugAdType
    }

    @JvmStatic
    fun getADCodeImpl(): ADCodeApi {
        if (adCodeApi != null) {
            return adCodeApi!!
        }
        // For example, a debug build on update_huawei with nothing stored gets 3 and so
        // HuaweiTestADCode. A non-debug build on the same channel ignores debug_ad_type and gets
        // HuaweiADCode.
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

    /**
     * -1 means getDebugAdType has not read the preference yet.
     */
    @Volatile
    @JvmField
    var cachedDebugAdType = -1

    @JvmField
    var globalSdk: IGlobalSDKApi? = null
    // 标志：是否已禁用
    var sdkDisabled = false

    /**
     * Synchronized, so two threads cannot both create an instance. If loading or the cast fails,
     * the stack trace is printed and globalSdk stays null, so the next call tries again.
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
            val clazz = Class.forName("com.dream.era.global.cn.keep.GlobalSDKImpl")
            val instance = clazz.newInstance()
            globalSdk = instance as IGlobalSDKApi
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        return globalSdk
    }

    /** The channel flag handed to the global SDK (set by XBApplication). */
    @JvmField
    var channelFlag: String? = null
}
