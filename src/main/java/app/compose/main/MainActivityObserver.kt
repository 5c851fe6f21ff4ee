/*
 * Reacts to a result delivered to MainActivity. For the two ad kinds, it checks that ads are on,
 * that the user is not a member and that the format is enabled. It then marks a request as running
 * and passes the sorted platform list to AdLoader with a reporter and a retry action. Any other
 * kind copies the member flag into isVip.
 */
package app.compose.main

import ads.loader.AdLoader
import app.data.config.AdConfigStore
import app.data.member.MemberStore
import app.data.model.MemberInfoModel
import kotlin.jvm.internal.Ref
import com.obmenia.simple.mp.compose.activities.main.MainActivity
import java.util.UUID

/**
 * kind picks the branch. SUCCESS_INTERSTITIAL and SUCCESS_REWARD_VIDEO expect a list of platforms,
 * and any other value refreshes the VIP state.
 */
class MainActivityObserver(
    val activity: MainActivity,
    val kind: Int,
) : (Any?) -> Unit {
    /**
     * result must match kind: a List<String>? for the ad kinds and a MemberInfoModel? otherwise. A
     * value of another type throws ClassCastException at the cast.
     */
    override fun invoke(result: Any?) {
        when (kind) {
            SUCCESS_INTERSTITIAL -> {
                // A null list returns without scheduling a refresh and without touching
                // isRequesting.
                @Suppress("UNCHECKED_CAST")
                val list = result as List<String>?
                if (list == null) return
                val localConfig = AdConfigStore.adConfig
                // 未开启广告
                if (localConfig?.isEnable != true) {
                    // Each turned-off case schedules a refresh with false and returns before
                    // isRequesting is set, so no load starts.
                    activity.getAdViewModel().scheduleAdRefresh(false)
                    return
                }
                // Missing member info counts as not a member, so ads may still load.
                val userInfo = MemberStore.memberInfo
                // 若是 VIP 会员，则关闭广告
                if (userInfo?.isMember == true) {
                    activity.getAdViewModel().scheduleAdRefresh(false)
                    return
                }
                // A missing interstitialAd counts as turned off.
                val interstitialConfig = AdConfigStore.adConfig?.interstitialAd
                if (interstitialConfig == null || !interstitialConfig.isEnable) {
                    activity.getAdViewModel().scheduleAdRefresh(false)
                    return
                }
                // This is set before loading starts. AdEventReporter.onAdClosed clears it, or the
                // retry action when no platform shows an ad.
                activity.getAdViewModel().isRequesting = true

                // A new reporter is built for each load of this format.
                val reporter = AdEventReporter(activity, AdEventReporter.INTERSTITIAL)
                // The retry action index is 1 for interstitial and 0 for reward video.
                val retryCallback = MainActivityAction(activity, 1)
                val available = AdLoader.sortPlatforms(list)
                // Without any platform, the retry runs at once.
                if (available.isEmpty()) {
                    retryCallback()
                } else {
                    // A new counter starting at 0 goes to AdLoader with the list, so each load
                    // walks the platforms with its own count.
                    val state = Ref.IntRef()
                    // Each load attempt gets a fresh id, shared by every platform tried in it.
                    val sid = UUID.randomUUID().toString()
                    AdLoader.tryNextInterstitial(state, available, activity, sid, reporter, retryCallback)
                }
            }

            // Mirrors the interstitial branch, but reads rewardVideoAd, reports as REWARD_VIDEO
            // and retries with action 0.
            SUCCESS_REWARD_VIDEO -> {
                @Suppress("UNCHECKED_CAST")
                val list = result as List<String>?
                if (list == null) return
                val localConfig = AdConfigStore.adConfig
                // 未开启广告
                if (localConfig?.isEnable != true) {
                    activity.getAdViewModel().scheduleAdRefresh(false)
                    return
                }
                val userInfo = MemberStore.memberInfo
                // 若是 VIP 会员，则关闭广告
                if (userInfo?.isMember == true) {
                    activity.getAdViewModel().scheduleAdRefresh(false)
                    return
                }
                val rewardConfig = AdConfigStore.adConfig?.rewardVideoAd
                if (rewardConfig == null || !rewardConfig.isEnable) {
                    activity.getAdViewModel().scheduleAdRefresh(false)
                    return
                }
                // As in the interstitial branch, this is set only after every check passes.
                activity.getAdViewModel().isRequesting = true

                val reporter = AdEventReporter(activity, AdEventReporter.REWARD_VIDEO)
                val retryCallback = MainActivityAction(activity, 0)
                val available = AdLoader.sortPlatforms(list)
                if (available.isEmpty()) {
                    retryCallback()
                } else {
                    val state = Ref.IntRef()
                    val sid = UUID.randomUUID().toString()
                    // The same new counter and fresh id are built for each reward video load.
                    AdLoader.tryNextRewardVideo(state, available, activity, sid, reporter, retryCallback)
                }
            }

            else -> {
                // result is only type-checked. isVip comes from MemberStore's isMember, and
                // null member info gives false.
                @Suppress("UNUSED_VARIABLE") val userInfo = result as MemberInfoModel?
                activity.isVip.value = MemberStore.memberInfo?.isMember ?: false
            }
        }
    }

    /**
     * Kinds 0 and 1 select the ad branches; any other value, for example 2, refreshes isVip.
     */
    companion object {
        const val SUCCESS_INTERSTITIAL = 0
        const val SUCCESS_REWARD_VIDEO = 1
    }
}
