package com.belvinex.shared.viewmodel

import platform.AdPlatform
import listener.CsjInterstitialListener
import listener.GdtInterstitialListener
import config.AdConfig
import config.InterstitialAdConfig
import storage.PreferenceStorage

import android.app.Activity
import android.app.Application
import android.text.TextUtils
import android.util.Log

import androidx.lifecycle.viewModelScope

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * InterstitialAdViewModel - 插屏广告ViewModel
 */
class InterstitialAdViewModel(
    application: Application,
    primaryPlatform: AdPlatform,
    secondaryPlatform: AdPlatform,
    tertiaryPlatform: AdPlatform,
    preferenceStorage: PreferenceStorage
): AdViewModel(application, primaryPlatform, secondaryPlatform, tertiaryPlatform, preferenceStorage) {
    var isLoading = false
    var isShowing = false
    var fullScreenVideoAd: TTFullScreenVideoAd? = null
    var csjCodeId: String? = null
    var gdtCodeId: String? = null
    lateinit var adPlatforms: ArrayList<String>
    var adIndex: Int = 0

    var gdtInterstitialAd: UnifiedInterstitialAD? = null
    var gdtLoaded: Boolean = false

    /**
     * Each call launches a new coroutine in viewModelScope, so pending reloads are cancelled when
     * the ViewModel is cleared. After the delay it starts a fresh round: index 0 and the platform
     * order csj, then gdt. An activity that has finished or been destroyed meanwhile ends the loop,
     * so that the next onAdConfigReady starts it again.
     */
    fun startLoadTimeout(activity: Activity, config: InterstitialAdConfig, delayMillis: Long) {
        // 延迟后从第一个平台重新开始加载
        viewModelScope.launch {
            delay(delayMillis)
            if (activity.isFinishing || activity.isDestroyed) {
                isLoading = false
                return@launch
            }
            isShowing = true
            adIndex = 0
            adPlatforms = arrayListOf("csj", "gdt")
            loadAd(activity, config)
        }
    }

    /**
     * 加载广告
     * @param activity  activity
     * @param config    配置信息
     */
    fun loadAd(activity: Activity, config: InterstitialAdConfig) {
        // adPlatforms is lateinit and only startLoadTimeout assigns it. Calling loadAd before that
        // throws UninitializedPropertyAccessException. Once every platform has been tried, another
        // full round is scheduled after reloadInterval, so the cycle repeats while the scope
        // lives.
        if (adIndex >= adPlatforms.size) {
            isShowing = false
            //等待下次加载
            startLoadTimeout(activity, config, config.reloadInterval)
            Log.d("TAds", "interstitial all load finish")
            return
        }
        // A name other than "csj" or "gdt" neither loads nor skips, so the round stops there and
        // no reload is scheduled.
        when (adPlatforms[adIndex]) {
            "csj" -> {      // 加载穿山甲广告
                if (TextUtils.isEmpty(config.csjAdId)) {
                    Log.d("TAds", "interstitial csj not adId")
                    skipToNextAd(activity, config)
                } else {
                    this.csjCodeId = config.csjAdId
                    //穿山甲广告参数设置
                    val adSlot = AdSlot.Builder()
                        .setCodeId(csjCodeId)
                        .setOrientation(1)
                        .setSupportDeepLink(true)
                        .setAdLoadType(TTAdLoadType.LOAD)
                        .setMediationAdSlot(
                            MediationAdSlot.Builder()
                                .setMuted(false)
                                .setVolume(0.7f)
                                .setBidNotify(true)
                                .build()
                        ).build()
                    val ttAdNative = TTAdSdk.getAdManager().createAdNative(activity)
                    //获取插屏广告
                    ttAdNative.loadFullScreenVideoAd(
                        adSlot,
                        CsjInterstitialListener(this, activity, config)
                    )
                }
            }
            "gdt" -> {  // 加载广点通广告
                if(config.gdtAdId.isNullOrEmpty()){
                    Log.d("TAds", "interstitial gdt not adId")
                    skipToNextAd(activity, config)
                } else {
                    // The previous gdt ad is destroyed before being replaced, so at most one
                    // instance is held.
                    if (gdtInterstitialAd != null) {
                        gdtInterstitialAd?.destroy()
                    }
                    // Cleared before the new load so a flag left over from the earlier ad is not
                    // read as this one's.
                    gdtLoaded = false
                    gdtInterstitialAd = UnifiedInterstitialAD(
                        activity,
                        config.gdtAdId,
                        GdtInterstitialListener(0, config, this, activity)
                    )
                    if (config.fullScreen) {
                        //加载全屏视频广告
                        gdtInterstitialAd!!.loadFullScreenAD()
                    } else {
                        gdtInterstitialAd!!.loadAD()
                    }
                }
            }
        }
    }

    /**
     * 广告配置信息获取完毕回调
     * @param activity  activity
     * @param adConfig  配置
     */
    fun onAdConfigReady(activity: Activity, adConfig: AdConfig?) {
        // isLoading is set below and cleared only when the loop's activity is gone, so repeated
        // config callbacks do not start a second reload loop while it stays true.
        if (adConfig == null || !adConfig.enabled || isLoading) {
            return
        }
        adConfig.interstitialConfig?.let {
            if (it.enabled && it.autoLoad) {
                isLoading = true
                startLoadTimeout(activity, it, it.initialDelay)
            }
        }
    }

    /**
     * 加载下一个广告
     */
    fun skipToNextAd(activity: Activity, config: InterstitialAdConfig) {
        // The index must advance before reloading, or the same platform would be retried forever.
        adIndex++
        loadAd(activity, config)
    }
}
