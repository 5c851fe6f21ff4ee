/*
 * Tries splash ad platforms in the fixed order csj, then gdt, using adIndex as the cursor into
 * adPlatforms. A platform without an ad id is skipped at once through skipToNextAd, and a CSJ load
 * error does the same through onCsjAdError. Once the index passes the end of the list,
 * markAllLoaded raises the allLoaded signal. Each platform request hands this view model, the
 * config and the container to its listener. State is exposed as pairs of StateFlow and LiveData.
 */
package com.belvinex.shared.viewmodel

import platform.AdPlatform
import adtype.AdLoadStatus
import adtype.AdProvider
import adtype.AdScene
import listener.CsjSplashListener
import listener.GdtSplashListener
import listener.MediationSplashInfo
import config.SplashAdConfig
import storage.PreferenceStorage

import android.app.Application
import android.content.Context
import android.content.res.Resources
import android.graphics.Point
import android.text.TextUtils
import android.util.Log
import android.view.WindowManager
import android.widget.FrameLayout

import androidx.lifecycle.MutableLiveData

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.qq.e.ads.splash.SplashAD

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * SplashAdViewModel - 开屏广告ViewModel
 */
class SplashAdViewModel(
    application: Application,
    primaryPlatform: AdPlatform,
    secondaryPlatform: AdPlatform,
    tertiaryPlatform: AdPlatform,
    preferenceStorage: PreferenceStorage
): AdViewModel(application, primaryPlatform, secondaryPlatform, tertiaryPlatform, preferenceStorage) {
    var gdtSplashAd: SplashAD? = null
    var gdtLoaded: Boolean = false
    var csjSplashAd: CSJSplashAd? = null
    /**
     * Guards onCsjAdError so that a repeated CSJ error for one request neither reports twice nor
     * advances adIndex twice; loadAd clears it before each CSJ request.
     */
    var csjFailureReported: Boolean = false
    var csjCodeId: String? = null
    var gdtCodeId: String? = null

    /**
     * Within this class adIndex only grows, so once a round has ended, calling loadAd again goes
     * straight to markAllLoaded.
     */
    var adIndex: Int = 0

    /**
     * Each state is published twice: a mutable flow with a read-only view, and a LiveData copy.
     */
    val loadingStateFlow = MutableStateFlow<Any?>(null)
    val loadingState = loadingStateFlow.asStateFlow()
    val loadingLiveData = MutableLiveData<Any?>(null)

    val allLoadedFlow = MutableStateFlow<Boolean>(false)
    val allLoaded = allLoadedFlow.asStateFlow()
    val allLoadedLiveData = MutableLiveData<Boolean>(false)

    val failedFlow = MutableStateFlow<Boolean>(false)
    val failed = failedFlow.asStateFlow()
    val failedLiveData = MutableLiveData<Boolean>(false)

    val adPlatforms = arrayListOf("csj", "gdt")

    /**
     * 加载广告
     * @param context   context
     * @param config    配置信息
     * @param container 广告容器
     */
    fun loadAd(context: Context, config: SplashAdConfig, container: FrameLayout) {
        // Reached after every platform was skipped. For example, with no csj id and no gdt id: 0
        // skips to 1, 1 skips to 2, and 2 >= 2 ends the round.
        if (adIndex >= adPlatforms.size) {
            Log.d("TAds", "splash all load finish")
            markAllLoaded()
            return
        }
        when (adPlatforms[adIndex]) {
            "csj" -> {      // 加载穿山甲广告
                if (TextUtils.isEmpty(config.csjAdId)) {
                    Log.d("TAds", "splash csj not adId")
                    skipToNextAd(context, config, container)
                } else {        // 广告id存在
                    // Reset for this new request, so that its own first error is still reported.
                    csjFailureReported = false
                    csjCodeId = config.csjAdId

                    val mediationAdSlotBuilder = MediationAdSlot.Builder()
                        .setMuted(false)//主要是设置声音
                        .setSplashPreLoad(true)
                    // 透传mediation SDK需要的参数
                    val adnName = config.mediationAdnName
                    val adnSlotId = config.mediationSlotId
                    val appId = config.mediationAppId
                    // Mediation info is attached only when all three values are non-null; if any
                    // one is null, the slot is built without it.
                    if (adnName != null && adnSlotId != null && appId != null) {
                        mediationAdSlotBuilder.setMediationSplashRequestInfo(
                            MediationSplashInfo(
                                adnName,
                                adnSlotId,
                                appId,
                                null
                            )
                        )
                    }
                    // getRealSize returns the full display size in pixels. Width and height come
                    // from two separate but identical lookups.
                    val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                    val point = Point()
                    windowManager.defaultDisplay.getRealSize(point)
                    val screenWidth = point.x
                    val windowManager1 = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                    val point1 = Point()
                    windowManager1.defaultDisplay.getRealSize(point1)
                    val screenHeight = point1.y
                    // The express size is converted to dp and rounded. For example, 1080 px at
                    // density 3.0 gives (360 + 0.5).toInt() = 360. The image size stays in raw
                    // pixels.
                    val adSlot = AdSlot.Builder()
                        .setCodeId(csjCodeId)
                        .setExpressViewAcceptedSize((screenWidth / Resources.getSystem().displayMetrics.density + 0.5f).toInt(),
                            (screenHeight / Resources.getSystem().displayMetrics.density + 0.5f).toInt())
                        .setImageAcceptedSize(screenWidth,screenHeight)
                        .setAdLoadType(TTAdLoadType.LOAD)
                        .setMediationAdSlot(mediationAdSlotBuilder.build())
                    val adNative = TTAdSdk.getAdManager().createAdNative(context)
                    // The third argument, 4000, is the CSJ load timeout in milliseconds.
                    adNative.loadSplashAd(
                        adSlot.build(),
                        CsjSplashListener(this, context, config, container),
                        4000
                    )
                }
            }
            "gdt" -> {  // 加载广点通广告
                if (TextUtils.isEmpty(config.gdtAdId)) {
                    Log.d("TAds", "splash gdt not adId")
                    skipToNextAd(context, config, container)
                } else {
                    // 3000 is timeout
                    val splashAd = SplashAD(
                        context,
                        config.gdtAdId,
                        GdtSplashListener(this, config, context, container, 0),
                        3000
                    )
                    // Kept on the view model so the created ad stays reachable after this method
                    // returns.
                    gdtSplashAd = splashAd
                    //加载广告
                    splashAd.fetchFullScreenAdOnly()
                }
            }
        }
    }

    /**
     * 跳转到下一广告
     * @param context   context
     * @param config    配置
     * @param container 容器
     */
    fun skipToNextAd(context: Context, config: SplashAdConfig, container: FrameLayout) {
        // Advances and recurses into loadAd. With two platforms, at most two such calls stack up
        // before the round ends.
        adIndex++
        loadAd(context, config, container)
    }

    /**
     * 标志 加载全部结束
     */
    fun markAllLoaded() {
        // The flow is updated synchronously. postValue makes the LiveData change reach observers
        // later on the main thread, so this method may be called from any thread.
        allLoadedFlow.value = true
        allLoadedLiveData.postValue(true)
    }

    companion object {
        /**
         * 穿山甲开屏广告加载错误回调处理
         * @param context   context
         * @param config    配置
         * @param container 容器
         * @param error     错误
         */
        @JvmStatic
        fun SplashAdViewModel.onCsjAdError(context: Context, config: SplashAdConfig, container: FrameLayout, error: CSJAdError?) {
            if(!csjFailureReported){
                csjFailureReported = true
                // A null error is reported as code 0 with an empty message. gdtCodeId is never
                // assigned in this class, so it stays null unless other code sets it.
                report(
                    AdScene.SPLASH,
                    AdLoadStatus.FAIL,
                    error?.code ?: 0,
                    error?.msg ?: "",
                    csjCodeId,
                    gdtCodeId,
                    AdProvider.CSJ,
                )
                skipToNextAd(context, config, container)
            }

        }
    }
}
