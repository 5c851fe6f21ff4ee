// Stand-in for the CSJ ad SDK (com.bytedance.sdk.openadsdk), which is not served here (README). It is
// not the real SDK and serves no ads: only the members that app/ads3 calls. Each ad is a plain
// placeholder, one solid shape (a tap on it is the ad's click) with a Close button, and calls the
// listeners as the SDK does: loaded, rendered or shown, clicked, closed. Loads answer on the main
// thread after the call returns; an empty code id fails with a code and a message.
package com.bytedance.sdk.openadsdk

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.Button
import android.widget.FrameLayout
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager
import java.util.UUID

object TTAdSdk {
    interface Callback {
        fun success()
        fun fail(code: Int, message: String?)
    }

    private var config: TTAdConfig? = null
    private var ready = false

    @JvmStatic
    fun init(context: Context, config: TTAdConfig) {
        this.config = config
    }

    /** Starts with the config of [init]: ready when it names an app id, else it fails. */
    @JvmStatic
    fun start(callback: Callback) = onMain {
        if (config?.appId.isNullOrEmpty()) callback.fail(NOT_INITIALISED, "init was not given an app id")
        else {
            ready = true
            callback.success()
        }
    }

    @JvmStatic
    fun isSdkReady() = ready

    @JvmStatic
    fun getAdManager() = TTAdManager()

    const val NOT_INITIALISED = 4000
    const val NO_CODE_ID = 4001
}

private fun onMain(block: () -> Unit) {
    Handler(Looper.getMainLooper()).post(block)
}

/** The settings of [TTAdSdk.init]; the placeholders use none but the app id (no downloads, notifications or device data). */
class TTAdConfig private constructor(val appId: String?) {
    class Builder {
        private var appId: String? = null
        fun appId(appId: String?) = apply { this.appId = appId }
        fun useMediation(use: Boolean) = this
        fun titleBarTheme(theme: Int) = this
        fun allowShowNotify(allow: Boolean) = this
        fun directDownloadNetworkType(vararg types: Int) = this
        fun supportMultiProcess(support: Boolean) = this
        fun customController(controller: TTCustomController) = this
        fun build() = TTAdConfig(appId)
    }
}

/** The app's privacy switches; the placeholders read no device data, so none is asked. */
abstract class TTCustomController {
    abstract fun alist(): Boolean
    abstract fun isCanUseAndroidId(): Boolean
    abstract fun isCanUseLocation(): Boolean
    abstract fun isCanUsePermissionRecordAudio(): Boolean
    abstract fun isCanUsePhoneState(): Boolean
    abstract fun isCanUseWriteExternal(): Boolean
}

enum class TTAdLoadType { LOAD }

/** What to load: the code id (the ad unit); the sizes and options don't change a placeholder. */
class AdSlot private constructor(val codeId: String?) {
    class Builder {
        private var codeId: String? = null
        fun setCodeId(codeId: String?) = apply { this.codeId = codeId }
        fun setOrientation(orientation: Int) = this
        fun setSupportDeepLink(support: Boolean) = this
        fun setAdLoadType(type: TTAdLoadType) = this
        fun setExpressViewAcceptedSize(width: Float, height: Float) = this
        fun setImageAcceptedSize(width: Int, height: Int) = this
        fun setMediationAdSlot(slot: MediationAdSlot) = this
        fun build() = AdSlot(codeId)
    }
}

class CSJAdError(val code: Int, val msg: String)

class TTAdManager internal constructor() {
    fun createAdNative(context: Context) = TTAdNative(context)
}

/** Loads the ads; each load gets its own request id, which the ad's eCPM info gives back. */
class TTAdNative internal constructor(private val context: Context) {
    interface FullScreenVideoAdListener {
        fun onError(code: Int, message: String)
        fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd)
        fun onFullScreenVideoCached()
        fun onFullScreenVideoCached(ad: TTFullScreenVideoAd)
    }

    interface RewardVideoAdListener {
        fun onError(code: Int, message: String)
        fun onRewardVideoAdLoad(ad: TTRewardVideoAd)
        fun onRewardVideoCached()
        fun onRewardVideoCached(ad: TTRewardVideoAd)
    }

    interface CSJSplashAdListener {
        fun onSplashLoadSuccess(ad: CSJSplashAd)
        fun onSplashLoadFail(error: CSJAdError)
        fun onSplashRenderSuccess(ad: CSJSplashAd)
        fun onSplashRenderFail(ad: CSJSplashAd, error: CSJAdError)
    }

    fun loadFullScreenVideoAd(slot: AdSlot, listener: FullScreenVideoAdListener) = load(slot, listener::onError) {
        val ad = TTFullScreenVideoAd(it)
        listener.onFullScreenVideoAdLoad(ad)
        listener.onFullScreenVideoCached()
        listener.onFullScreenVideoCached(ad)
    }

    fun loadRewardVideoAd(slot: AdSlot, listener: RewardVideoAdListener) = load(slot, listener::onError) {
        val ad = TTRewardVideoAd(it)
        listener.onRewardVideoAdLoad(ad)
        listener.onRewardVideoCached()
        listener.onRewardVideoCached(ad)
    }

    /** The splash is rendered at once: its view is ready for the app's container. */
    fun loadSplashAd(slot: AdSlot, listener: CSJSplashAdListener, timeout: Int) =
        load(slot, { code, message -> listener.onSplashLoadFail(CSJAdError(code, message)) }) {
            // timeout is never read, and the load answers on the next main-looper turn. The real
            // SDK reports a failure once the timeout passes.
            val ad = CSJSplashAd(context, it)
            listener.onSplashLoadSuccess(ad)
            listener.onSplashRenderSuccess(ad)
        }

    private fun load(slot: AdSlot, fail: (Int, String) -> Unit, loaded: (requestId: String) -> Unit) = onMain {
        if (slot.codeId.isNullOrEmpty()) fail(TTAdSdk.NO_CODE_ID, "no code id") else loaded(UUID.randomUUID().toString())
    }
}

/** The placeholder of every ad: one solid shape, whose tap is the ad's click, and a Close button. */
private fun placeholder(context: Context, color: Int, onClick: () -> Unit, onClose: () -> Unit) = FrameLayout(context).apply {
    setBackgroundColor(color)
    setOnClickListener { onClick() }
    addView(Button(context).apply {
        text = "Close"
        setOnClickListener { onClose() }
    }, FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.TOP or Gravity.END))
}

/** A full-screen ad: its placeholder in a full-screen dialog over the activity; closing it (Close or back) closes the ad. */
abstract class FullScreenAd internal constructor(requestId: String, private val color: Int) {
    val mediationManager = MediationBaseManager(requestId)

    protected fun show(activity: Activity, shown: () -> Unit, clicked: () -> Unit, closed: () -> Unit) {
        val dialog = Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        dialog.setContentView(placeholder(activity, color, clicked, dialog::dismiss))
        dialog.setOnShowListener { shown() }
        dialog.setOnDismissListener { closed() }
        dialog.show()
    }
}

class TTFullScreenVideoAd internal constructor(requestId: String) : FullScreenAd(requestId, Color.rgb(0x15, 0x65, 0xC0)) {
    interface FullScreenVideoAdInteractionListener {
        fun onAdShow()
        fun onAdVideoBarClick()
        fun onAdClose()
        fun onVideoComplete()
        fun onSkippedVideo()
    }

    private var listener: FullScreenVideoAdInteractionListener? = null

    fun setFullScreenVideoAdInteractionListener(listener: FullScreenVideoAdInteractionListener) {
        this.listener = listener
    }

    /**
     * Only show, click and close reach the listener. With no video, onVideoComplete and
     * onSkippedVideo are never called, unlike the real SDK, which calls them when the video ends
     * or is skipped.
     */
    fun showFullScreenVideoAd(activity: Activity) =
        show(activity, { listener?.onAdShow() }, { listener?.onAdVideoBarClick() }, { listener?.onAdClose() })
}

class TTRewardVideoAd internal constructor(requestId: String) : FullScreenAd(requestId, Color.rgb(0x2E, 0x7D, 0x32)) {
    interface RewardAdInteractionListener {
        fun onAdShow()
        fun onAdVideoBarClick()
        fun onAdClose()
        fun onVideoComplete()
        fun onVideoError()
        fun onSkippedVideo()
        fun onRewardVerify(verified: Boolean, amount: Int, name: String?, code: Int, message: String?)
        fun onRewardArrived(arrived: Boolean, type: Int, extra: Bundle?)
    }

    private var listener: RewardAdInteractionListener? = null

    fun setRewardAdInteractionListener(listener: RewardAdInteractionListener) {
        this.listener = listener
    }

    /**
     * Only show, click and close reach the listener. No video plays, so onVideoComplete,
     * onSkippedVideo, onRewardVerify and onRewardArrived are never called. The real SDK calls the
     * reward ones once the reward is earned.
     */
    fun showRewardVideoAd(activity: Activity) =
        show(activity, { listener?.onAdShow() }, { listener?.onAdVideoBarClick() }, { listener?.onAdClose() })
}

/** A splash: its placeholder view, shown when the app puts it in a window; Close ends it. */
class CSJSplashAd internal constructor(context: Context, requestId: String) {
    interface SplashAdListener {
        fun onSplashAdShow(ad: CSJSplashAd)
        fun onSplashAdClick(ad: CSJSplashAd)
        fun onSplashAdClose(ad: CSJSplashAd, closeType: Int)
    }

    private var listener: SplashAdListener? = null
    val mediationManager = MediationBaseManager(requestId)
    val splashView: View = placeholder(context, Color.rgb(0x6A, 0x1B, 0x9A), { listener?.onSplashAdClick(this) }, { listener?.onSplashAdClose(this, CLOSED_BY_USER) }).apply {
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(view: View) {
                listener?.onSplashAdShow(this@CSJSplashAd)
            }

            // Detaching does nothing, and there is no countdown, so only the Close button ends a
            // splash. The real splash also closes itself when its countdown runs out.
            override fun onViewDetachedFromWindow(view: View) {}
        })
    }

    fun setSplashAdListener(listener: SplashAdListener) {
        this.listener = listener
    }

    companion object {
        const val CLOSED_BY_USER = 1
    }
}
