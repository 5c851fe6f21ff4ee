/*
 * Resumes a paused interstitial or reward video chain in AdLoader. The cursor, list, activity,
 * request id, listener and onComplete are passed back unchanged, so the scan continues after the
 * provider that received this object.
 */
package ads.loader

import android.app.Activity
import app.compose.main.AdEventReporter
import app.compose.main.MainActivityAction
import kotlin.jvm.internal.Ref.IntRef

// branch 0 continues the interstitial chain, any other value the reward video chain
internal class InterstitialFallback(
    private val branch: Int,
    private val i: IntRef,
    private val platforms: List<AdProvider>,
    private val activity: Activity,
    private val requestId: String,
    private val listener: AdEventReporter,
    private val onComplete: MainActivityAction,
) : () -> Unit {

    /**
     * The IntRef is read when this runs, not when it is built, so the scan starts from whatever
     * index the cursor holds at that time.
     */
    override fun invoke() {
        if (branch == 0) {
            AdLoader.tryNextInterstitial(i, platforms, activity, requestId, listener, onComplete)
        } else {
            AdLoader.tryNextRewardVideo(i, platforms, activity, requestId, listener, onComplete)
        }
    }
}
