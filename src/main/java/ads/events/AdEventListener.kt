/*
 * Callback contract for one splash ad request. Every callback names the platform, the slot (which
 * may be null) and the request id, so one listener can serve several platforms in turn.
 */
package ads.events

import ads.platform.AdPlatform

/**
 * What a splash ad tells while it loads and shows ([slotId]: the ad unit; [requestId]: the load's
 * own id); adlistener.SplashAdListener implements it.
 */
interface AdEventListener {
    fun onAdRendered(platform: AdPlatform, slotId: String?, requestId: String)
    fun onAdShown(platform: AdPlatform, slotId: String?, requestId: String)
    /**
     * The eCPM arrives as a string with its own request id.
     */
    fun onAdEcpm(platform: AdPlatform, slotId: String?, requestId: String, ecpm: String, ecpmRequestId: String)
    fun onAdClicked(platform: AdPlatform, slotId: String?, requestId: String)
    fun onAdClosed(platform: AdPlatform, slotId: String?, requestId: String)
    fun onAdFailed(platform: AdPlatform, slotId: String?, requestId: String, code: Int?, message: String?)
}
