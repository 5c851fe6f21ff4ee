// Stand-in for the CSJ ad SDK's mediation slot options (not served here; see TTAdSdk.kt): the
// placeholders have no sound and no bidding, so the options change nothing.
package com.bytedance.sdk.openadsdk.mediation.ad

class MediationAdSlot private constructor() {
    class Builder {
        fun setMuted(muted: Boolean) = this
        fun setVolume(volume: Float) = this
        fun setBidNotify(notify: Boolean) = this
        fun setSplashPreLoad(preload: Boolean) = this
        /**
         * Builds an empty slot, while the real builder keeps these options.
         */
        fun build() = MediationAdSlot()
    }
}
