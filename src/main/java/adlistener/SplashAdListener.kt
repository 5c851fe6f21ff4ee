/*
 * Turns splash ad callbacks into debug log lines and, when the ad closes, asks the owning
 * SplashActivity to move on. Every callback ignores requestId, and only onAdClosed does more than
 * log.
 */
package adlistener

import ads.events.AdEventListener
import ads.platform.AdPlatform
import android.util.Log
import com.obmenia.simple.mp.compose.splash.SplashActivity

/**
 * The splash ad's listener: its events are logged, and its close opens the next screen (a failure
 * goes on to the next platform, and past the last one the splash's own end opens it).
 */
class SplashAdListener(private val activity: SplashActivity) : AdEventListener {
    override fun onAdRendered(platform: AdPlatform, slotId: String?, requestId: String) = log("rendered", platform, slotId)

    override fun onAdShown(platform: AdPlatform, slotId: String?, requestId: String) = log("shown", platform, slotId)

    override fun onAdEcpm(platform: AdPlatform, slotId: String?, requestId: String, ecpm: String, ecpmRequestId: String) =
        log("ecpm $ecpm", platform, slotId)

    override fun onAdClicked(platform: AdPlatform, slotId: String?, requestId: String) = log("clicked", platform, slotId)

    /**
     * Closing is the only event that leaves the splash. A failed ad is only logged here, since the
     * loader's own onFailure moves on.
     */
    override fun onAdClosed(platform: AdPlatform, slotId: String?, requestId: String) {
        log("closed", platform, slotId)
        activity.openNextScreen()
    }

    override fun onAdFailed(platform: AdPlatform, slotId: String?, requestId: String, code: Int?, message: String?) =
        log("failed $code $message", platform, slotId)

    /**
     * Lines read "splash <platform id> <slot> <event>"; for example CSJ, slot 887 and shown give
     * "splash csj 887 shown", and a null slot prints as null.
     */
    private fun log(what: String, platform: AdPlatform, slotId: String?) {
        Log.d("TAds", "splash ${platform.id} $slotId $what")
    }
}
