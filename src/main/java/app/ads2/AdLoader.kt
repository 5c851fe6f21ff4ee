/*
 * Wraps either an ad request or a network exchange in one object and uses kind to decide how to
 * read its untyped fields. For an ad kind, a load method stores the request id, reporter and
 * fallback, clears finished, and builds the SDK ad with a listener that holds this object; an
 * empty slot id runs the fallback at once instead. reportFailure later reports the error once,
 * runs the stored fallback and destroys the ad. For kind 4, the body and header methods forward
 * each outcome to the t_2 event listener and send every IOException through trackFailure, which
 * updates counters on the codec's connection under its lock.
 */
package app.ads2

import ac.l0_2
import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.ViewGroup
import com.baidu.mobads.sdk.api.ExpressInterstitialAd
import com.baidu.mobads.sdk.api.SplashAd
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.qq.e.ads.splash.SplashAD
import java.io.IOException
import app.ui.ActionSupplier
import app.model.AdPlatform
import app.model.PainterListener
import ads.loader.AdDisplayer
import ads.loader.SplashLoader
import ads.loader.RewardVideoLoader
import ads.loader.InterstitialFallback
import ads.loader.SplashFallback
import app.compose.main.AdEventReporter
import app.dispatch.MultiHandler
import app.splash.GdtSplashListener
import app.reward.GdtRewardListener
import mb.m0_2
import mb.o0_2
import mb.t_2
import qb.i_2
import qb.k_2
import tb.a0_2

/**
 * Loads Baidu and GDT splash, interstitial and reward ads.
 * Kind 4 keeps the call, event listener, finder and codec of a network exchange
 * in the same fields (adId, requestId, ad, listener) and its connection in [callback].
 */
class AdLoader : AdDisplayer, SplashLoader, RewardVideoLoader {

    /**
     * Lets reportFailure act only on the first failure after a load; each load method resets it to
     * false, and trackFailure sets it to true.
     */
    var finished = false
    /**
     * Chooses the branch each method takes. The ad constructor stores the given value unchanged,
     * and the exchange constructor fixes it at 4.
     */
    val kind: Int
    /**
     * Holds a slot id string for ad kinds, or the call i_2 for kind 4. Methods cast it to the type
     * their kind expects, so a mismatch throws ClassCastException.
     */
    val adId: Any?
    var callback: Any?
    lateinit var requestId: Any
    /**
     * Keeps the created SDK ad so reportFailure can destroy it; for kind 4 it holds the finder
     * qb.e.
     */
    var ad: Any? = null
    /**
     * Holds the reporter from the last load call, or the codec rb.d for kind 4.
     */
    var listener: Any? = null

    /**
     * Every branch stores the slot id the same way and differs only in the ActionSupplier argument
     * used as the first callback. For example, kind 2 starts with ActionSupplier(20), and a later
     * load replaces it with the caller's fallback.
     */
    constructor(adId: String?, kind: Int) {
        this.kind = kind
        when (kind) {
            1 -> {
                this.adId = adId
                callback = ActionSupplier(10)
            }
            2 -> {
                this.adId = adId
                callback = ActionSupplier(20)
            }
            3 -> {
                this.adId = adId
                callback = ActionSupplier(21)
            }
            else -> {
                this.adId = adId
                callback = ActionSupplier(7)
            }
        }
    }

    /**
     * Kind 4 has no slot id. callback starts as the result of codec.b(), and trackFailure also
     * calls b() to find the connection it locks.
     */
    constructor(call: i_2, eventListener: t_2, finder: qb.e, codec: rb.d) {
        kind = 4
        adId = call
        requestId = eventListener
        ad = finder
        listener = codec
        callback = codec.b()
    }

    /** Kind 1 loads a Baidu splash, any other kind a GDT splash. */
    override fun loadSplash(context: Context, container: ViewGroup, requestId: String,
        reporter: PainterListener, fallback: SplashFallback) {
        when (kind) {
            1 -> {
                val adSlotId = adId as String?
                if (!adSlotId.isNullOrEmpty()) {
                    // State is stored before the SDK ad is built because reportFailure reads
                    // requestId, listener and callback and checks finished.
                    this.requestId = requestId
                    this.listener = reporter
                    this.callback = fallback
                    finished = false
                    val splash = SplashAd(context, adSlotId, BaiduSplashListener(container, this, requestId, reporter))
                    ad = splash
                    splash.load()
                } else {
                    Log.d("TAds", "baidu splash not adId")
                    // With no slot id nothing is loaded, and the fallback runs right away so the
                    // caller does not wait.
                    fallback.invoke()
                }
            }
            else -> {
                val adSlotId = adId as String?
                if (!adSlotId.isNullOrEmpty()) {
                    this.requestId = requestId
                    this.listener = reporter
                    this.callback = fallback
                    finished = false
                    val splash = SplashAD(context, adSlotId, GdtSplashListener(container, this, requestId, reporter), 3000)
                    ad = splash
                    splash.fetchFullScreenAdOnly()
                } else {
                    Log.d("TAds", "gdt splash not adId")
                    fallback.invoke()
                }
            }
        }
    }

    override fun show(activity: Activity, requestId: String, reporter: AdEventReporter, fallback: InterstitialFallback) {
        val adSlotId = adId as String?
        if (!adSlotId.isNullOrEmpty()) {
            this.requestId = requestId
            this.listener = reporter
            this.callback = fallback
            finished = false
            val interstitial = ExpressInterstitialAd(activity, adSlotId)
            ad = interstitial
            // The load listener is attached before load() so the load results reach MultiHandler.
            interstitial.setLoadListener(MultiHandler(this, reporter, requestId, 5))
            (ad as ExpressInterstitialAd?)?.load()
            return
        }
        Log.d("TAds", "baidu interstitial not adSlotId")
        fallback.invoke()
    }

    override fun loadRewardVideo(activity: Activity, requestId: String, reporter: AdEventReporter, fallback: InterstitialFallback) {
        val adSlotId = adId as String?
        if (!adSlotId.isNullOrEmpty()) {
            this.requestId = requestId
            this.listener = reporter
            this.callback = fallback
            finished = false
            // Drops any earlier ad before the new one is built.
            ad = null
            val reward = RewardVideoAD(activity, adSlotId, GdtRewardListener(this, activity, fallback, reporter, requestId), true)
            ad = reward
            reward.loadAD()
            return
        }
        Log.d("TAds", "gdt reward not adId")
        fallback.invoke()
    }

    /**
     * Reports the end or failure of the request body, the response body or both, depending on the
     * two flags, then returns the result of call.i. For example, requestDone true, responseDone
     * false and e null sends only requestBodyEnd(call, bytesRead). With an exception, each flag
     * that is set sends its failure event after trackFailure has run.
     */
    fun bodyComplete(bytesRead: Long, responseDone: Boolean, requestDone: Boolean, e: IOException?): IOException? {
        val eventListener = requestId as t_2
        val call = adId as i_2
        if (e != null) {
            // trackFailure runs before the listener events, so finished and the connection
            // counters are already updated.
            trackFailure(e)
        }
        if (requestDone) {
            if (e != null) {
                eventListener.requestFailed(call, e)
            } else {
                eventListener.requestBodyEnd(call, bytesRead)
            }
        }
        if (responseDone) {
            if (e != null) {
                eventListener.responseFailed(call, e)
            } else {
                eventListener.responseBodyEnd(call, bytesRead)
            }
        }
        return call.i(this, requestDone, responseDone, e)
    }

    /** Kind 0 finishes a Baidu interstitial, any other kind a Baidu splash. */
    fun reportFailure(errorCode: Int?, errorMessage: String?) {
        // Only the first call after a load reports, runs callback and destroys the ad; later calls
        // do nothing until a load resets finished.
        when (kind) {
            0 -> {
                if (!finished) {
                    finished = true
                    val reporter = listener as AdEventReporter?
                    if (reporter != null) {
                        // requestId is cast to String, so a load must have stored it first;
                        // reading the lateinit field earlier throws.
                        reporter.reportError(AdPlatform.BAIDU, adId as String?, requestId as String, errorCode, errorMessage)
                    }
                    (callback as Function0<*>).invoke()
                    (ad as ExpressInterstitialAd?)?.destroy()
                    ad = null
                }
            }
            else -> {
                if (!finished) {
                    finished = true
                    val reporter = listener as PainterListener?
                    if (reporter != null) {
                        // This branch always reports error code 0 and does not pass errorCode.
                        reporter.reportError(AdPlatform.BAIDU, adId as String?, requestId as String, 0, errorMessage)
                    }
                    (callback as Function0<*>).invoke()
                    (ad as SplashAd?)?.destroy()
                    ad = null
                }
            }
        }
    }

    @Throws(IOException::class)
    fun openResponseBody(response: m0_2): o0_2 {
        val codec = listener as rb.d
        try {
            // contentLength comes from the codec and is passed both to qb.d and to the returned
            // o0_2.
            val contentType = m0_2.a("Content-Type", response)
            val contentLength = codec.d(response)
            val rawSource: l0_2 = codec.c(response)
            // qb.d wraps the raw source together with this exchange and the content length.
            val source = qb.d(this, rawSource, contentLength)
            return o0_2(contentType, contentLength, t2.a_2.h(source), 1)
        } catch (e: IOException) {
            (requestId as t_2).responseFailed(adId as i_2, e)
            // After responseFailed has been sent, trackFailure records the error and the same
            // exception is rethrown to the caller.
            trackFailure(e)
            throw e
        }
    }

    @Throws(IOException::class)
    fun readResponseHeaders(expectContinue: Boolean): mb.l0_2? {
        try {
            // If codec.e returns null, null is returned and no m is set; otherwise the builder's m
            // is pointed at this exchange.
            val builder = (listener as rb.d).e(expectContinue)
            builder?.m = this
            return builder
        } catch (e: IOException) {
            (requestId as t_2).responseFailed(adId as i_2, e)
            trackFailure(e)
            throw e
        }
    }

    /**
     * Marks the exchange finished and passes e to the finder's c. Then, under the connection lock,
     * it decides whether to set connection.j and raise connection.l.
     */
    fun trackFailure(e: IOException) {
        finished = true
        (ad as qb.e).c(e)
        val connection = (listener as rb.d).b()
        val call = adId as i_2
        synchronized(connection) {
            if (e is a0_2) {
                // With a equal to 8, n is incremented, and j and l change only from the second
                // such failure on. So n going from 0 to 1 changes nothing, while 1 to 2 sets j and
                // raises l.
                if (e.a == 8) {
                    if (++connection.n > 1) {
                        connection.j = true
                        connection.l++
                    }
                } else if (e.a != 9 || !call.n) {
                    connection.j = true
                    connection.l++
                }
            } else if (connection.g == null || e is tb.a_2) {
                connection.j = true
                if (connection.m == 0) {
                    k_2.d(call.a, connection.b_3, e)
                    connection.l++
                }
            }
        }
    }
}
