package app.compose.main

import ads.event.AdEventAction
import ads.platform.AdPlatform
import ads.model.AdType
import com.obmenia.simple.mp.compose.activities.main.MainActivity

/**
 * 将广告回调转为 [com.belvinex.shared.viewmodel.AdViewModel] 的事件上报。
 * 上报的 [ads.model.AdType] 由 [kind] 映射：[INTERSTITIAL] → INTERSTITIAL，[REWARD_VIDEO] → REWARD_VIDEO。
 */
class AdEventReporter(
    val activity: MainActivity,
    val kind: Int,
) {
    /**
     * Only INTERSTITIAL reports as INTERSTITIAL. Any other kind, not just REWARD_VIDEO, reports as
     * REWARD_VIDEO.
     */
    fun onAdShown(platform: AdPlatform, slotId: String, requestId: String) {
        when (kind) {
            INTERSTITIAL -> activity.getAdViewModel().reportAd(AdType.INTERSTITIAL, AdEventAction.SHOW,
                slotId, requestId, platform.id)

            else -> activity.getAdViewModel().reportAd(AdType.REWARD_VIDEO, AdEventAction.SHOW,
                slotId, requestId, platform.id)
        }
    }

    fun onAdClicked(platform: AdPlatform, slotId: String, requestId: String) {
        when (kind) {
            INTERSTITIAL -> activity.getAdViewModel().reportAd(AdType.INTERSTITIAL, AdEventAction.CLICK,
                slotId, requestId, platform.id)

            else -> activity.getAdViewModel().reportAd(AdType.REWARD_VIDEO, AdEventAction.CLICK,
                slotId, requestId, platform.id)
        }
    }

    /** 广告关闭：上报 CLOSE，清除请求中标记并调用 scheduleAdRefresh(true)。 */
    fun onAdClosed(platform: AdPlatform, slotId: String, requestId: String) {
        when (kind) {
            INTERSTITIAL -> {
                activity.getAdViewModel().reportAd(AdType.INTERSTITIAL, AdEventAction.CLOSE,
                    slotId, requestId, platform.id)
                // Of these callbacks, only close clears isRequesting, which MainActivityObserver set
                // before loading (the chain's end, MainActivityAction, clears it when every platform
                // fails). The refresh is then scheduled with true.
                activity.getAdViewModel().isRequesting = false
                activity.getAdViewModel().scheduleAdRefresh(true)
            }

            else -> {
                activity.getAdViewModel().reportAd(AdType.REWARD_VIDEO, AdEventAction.CLOSE,
                    slotId, requestId, platform.id)
                activity.getAdViewModel().isRequesting = false
                activity.getAdViewModel().scheduleAdRefresh(true)
            }
        }
    }

    /** 成功回调：上报 SUCCESS。 */
    fun onAdLoaded(platform: AdPlatform, slotId: String, requestId: String) {
        when (kind) {
            INTERSTITIAL -> activity.getAdViewModel().reportAd(AdType.INTERSTITIAL, AdEventAction.SUCCESS,
                slotId, requestId, platform.id)

            else -> activity.getAdViewModel().reportAd(AdType.REWARD_VIDEO, AdEventAction.SUCCESS,
                slotId, requestId, platform.id)
        }
    }

    /**
     * ecpm and the SDK's request id for it are forwarded as strings without parsing. The ad type is
     * sent as the literal "interstitial" or "reward_video" rather than as an AdType.
     */
    fun onAdEcpm(platform: AdPlatform, slotId: String, requestId: String, ecpm: String, ecpmRequestId: String) {
        when (kind) {
            INTERSTITIAL -> activity.getAdViewModel().reportEcpm(
                platform.id,
                slotId,
                ecpm,
                ecpmRequestId,
                "interstitial",
                requestId,
            )

            else -> activity.getAdViewModel().reportEcpm(
                platform.id,
                slotId,
                ecpm,
                ecpmRequestId,
                "reward_video",
                requestId,
            )
        }
    }

    /** 失败回调：上报 FAIL + errorCode / errorMsg。 */
    fun onAdFailed(platform: AdPlatform, slotId: String?, requestId: String, errorCode: Int?, errorMsg: String?) {
        when (kind) {
            // Failure goes through the reportAd with error fields, so it can carry errorCode
            // and errorMsg, either of which may be null. This method neither clears isRequesting
            // nor schedules a refresh.
            INTERSTITIAL -> activity.getAdViewModel().reportAd(AdType.INTERSTITIAL, AdEventAction.FAIL,
                errorCode, errorMsg, slotId, requestId, platform.id)

            else -> activity.getAdViewModel().reportAd(AdType.REWARD_VIDEO, AdEventAction.FAIL,
                errorCode, errorMsg, slotId, requestId, platform.id)
        }
    }

    companion object {
        const val INTERSTITIAL = 0
        const val REWARD_VIDEO = 1
    }
}
