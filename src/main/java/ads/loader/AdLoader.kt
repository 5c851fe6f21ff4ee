/*
 * Drives ad display by walking an ordered provider list with a shared IntRef cursor. Each try
 * method scans forward from the cursor and skips providers that are not enabled. It hands the
 * first enabled provider a fallback object that captures the same cursor and arguments, then
 * returns. When invoked, the fallback re-enters the same method and resumes at the next index.
 * Once the cursor passes the end, onComplete runs.
 */
package ads.loader

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.ViewGroup
import ads.events.AdEventListener
import ads.platform.AdPlatform
import app.compose.main.AdEventReporter
import app.compose.main.MainActivityAction
import util.PriorityComparator
import kotlin.jvm.internal.Ref.IntRef

/**
 * 广告加载编排器：按平台优先级链式尝试。
 */
object AdLoader {

    /**
     * Registered providers that sortPlatforms orders. The try methods take a parameter with the
     * same name that shadows this field, so they scan only the list they are given.
     */
    val platforms = ArrayList<AdProvider>()

    var retryCount = 0
    var maxRetries = 0
    /**
     * Id order that sortPlatforms falls back to when the requested order is null, empty or names
     * no known platform.
     */
    @JvmField
    val defaultPlatforms = ArrayList<String>()

    /**
     * 尝试展示插屏广告，失败则依次降级到后续平台。
     */
    fun tryNextInterstitial(
        i: IntRef,
        platforms: List<AdProvider>,
        activity: Activity,
        requestId: String,
        listener: AdEventReporter,
        onComplete: MainActivityAction,
    ) {
        while (i.element < platforms.size) {
            val platform = platforms[i.element]
            // The cursor advances before the provider is called, so a fallback resumes at the
            // following provider. Example: index 0 is disabled and index 1 is enabled; provider 1
            // is shown and the cursor is left at 2.
            i.element += 1
            if (platform.isEnabled) {
                platform.displayer.show(activity, requestId, listener, InterstitialFallback(0, i, platforms, activity, requestId, listener, onComplete))
                // onComplete is not called here; it runs only after a fallback scan reaches the
                // end of the list.
                return
            } else {
                Log.d("TAds", platform.adPlatform.id + "\u672a\u521d\u59cb\u5316\u6210\u529f\u8df3\u8fc7")
            }
        }
        // Reached when the cursor was already at or past the end, or every remaining provider was
        // disabled.
        onComplete()
    }

    /**
     * 尝试展示激励广告，失败则降级到其次序列。
     */
    fun tryNextRewardVideo(
        i: IntRef,
        platforms: List<AdProvider>,
        activity: Activity,
        requestId: String,
        listener: AdEventReporter,
        onComplete: MainActivityAction,
    ) {
        while (i.element < platforms.size) {
            val platform = platforms[i.element]
            i.element += 1
            if (platform.isEnabled) {
                // Branch value 0x1 makes the fallback re-enter this reward video chain instead of
                // the interstitial one.
                platform.rewardVideoLoader.loadRewardVideo(activity, requestId, listener, InterstitialFallback(0x1, i, platforms, activity, requestId, listener, onComplete))
                return
            } else {
                Log.d("TAds", platform.adPlatform.id + "\u672a\u521d\u59cb\u5316\u6210\u529f\u8df3\u8fc7")
            }
        }
        onComplete()
    }

    /**
     * 尝试加载开屏广告，逐平台降级尝试。
     */
    fun tryNextSplash(
        i: IntRef,
        platforms: List<AdProvider>,
        activity: Context,
        container: ViewGroup,
        requestId: String,
        listener: AdEventListener,
        onComplete: () -> Unit,
    ) {
        while (i.element < platforms.size) {
            val platform = platforms[i.element]
            i.element += 1
            if (platform.isEnabled) {
                // SplashFallback also carries the container, so the next provider loads into the
                // same view.
                platform.splashLoader.loadSplash(activity, container, requestId, listener, SplashFallback(i, platforms, activity, container, requestId, listener, onComplete))
                return
            } else {
                Log.d("TAds", platform.adPlatform.id + "\u672a\u521d\u59cb\u5316\u6210\u529f\u8df3\u8fc7")
            }
        }
        onComplete()
    }

    /**
     * 按给定顺序对平台列表排序；列表为空或不含任何已知平台时使用默认顺序。
     */
    fun sortPlatforms(result: List<String>?): List<AdProvider> {
        // One known id is enough to use result as given, unknown ids included. Example: ["x","y"]
        // with no matching AdPlatform id uses defaultPlatforms.
        val order =
            if (result.isNullOrEmpty()) defaultPlatforms
            else if (AdPlatform.entries.none { it.id in result }) defaultPlatforms
            else result

        // sortedWith returns a new list and leaves the platforms field in its registered order.
        return platforms.sortedWith(PriorityComparator(order))
    }
}
