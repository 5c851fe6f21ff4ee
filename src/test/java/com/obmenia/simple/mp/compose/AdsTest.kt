package com.obmenia.simple.mp.compose

import ads.loader.AdLoader
import ads.platform.AdPlatform
import android.os.Looper
import android.os.SystemClock
import app.data.config.AdConfigStore
import app.data.model.AdConfigModel
import app.data.model.SplashAdModel
import com.obmenia.simple.mp.compose.activities.main.MainActivity
import com.obmenia.simple.mp.compose.splash.SplashActivity
import com.obmenia.simple.mp.compose.tools.VendorApiTest
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import settings.SettingsStore
import settings.dataStore
import standin.api.ApiStandIn

@RunWith(RobolectricTestRunner::class)
class AdsTest : VendorApiTest() {
    /** The server's data: ads on with the CSJ ids, a refresh after a second, [adType]'s priority. */
    private fun data(adType: String = "interstitial", member: Boolean = false) = """{"config": {
        "adConfig": {"isEnable": true, "csjAppId": "app", "splashAd": {"isEnable": true, "csjAdId": "splash"},
          "interstitialAd": {"isEnable": true, "csjAdId": "interstitial"}, "rewardVideoAd": {"isEnable": true, "csjAdId": "reward"},
          "adControl": {"autoEnable": true, "autoInterval": ["1000"]}, "splashPriority": [0]},
        "memberInfo": {"isMember": $member}},
      "priority": {"adType": "$adType", "platforms": ["csj"]}}"""

    /** The reports the server got: "TYPE STATUS" of the ad reports, "ecpm ECPM TYPE" of the eCPM reports. */
    private fun ApiStandIn.reported(count: Int) = until("$count reports") {
        // The takeIf returns null until at least count reports exist, so until keeps polling.
        // Sorting makes the comparison independent of arrival order; for example, an eCPM report
        // with ecpm 0 and ritType interstitial becomes "ecpm 0 interstitial".
        reports.toList().takeIf { it.size >= count }?.map { (path, fields) ->
            if (path.endsWith("ecpm/report")) "ecpm ${fields["ecpm"]} ${fields["ritType"]}" else "${fields["adType"]} ${fields["adStatus"]}"
        }?.sorted()
    }

    /** Launches the splash (the consent given) and waits until it shows an ad or opens the next screen. */
    private fun launchSplash(): SplashActivity {
        // The consent is stored before the activity is built, so the splash starts past the
        // consent step.
        runBlocking { SettingsStore(app.dataStore).execute(true) }
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Either outcome ends the wait: a child in adContainer means an ad view was attached, and
        // a pending started activity means the splash moved on. takeIf turns false into null so
        // that polling continues.
        until("splash ad or next screen") { (splash.adContainer.childCount > 0 || shadowOf(splash).peekNextStartedActivity() != null).takeIf { it } }
        return splash
    }

    /**
     * The result is true only if the splash is finishing and its next started intent targets
     * MainActivity. nextStartedActivity consumes that intent.
     */
    private fun opensMainScreen(splash: SplashActivity) =
        splash.isFinishing && shadowOf(splash).nextStartedActivity?.component?.className == MainActivity::class.java.name

    @Test
    fun anInterstitialAnswerShowsThePlaceholderReportsItAndAfterItsCloseTheRefreshAsksAgain() {
        // data() defaults to interstitial, so the priority answer fills the interstitial slot.
        val server = serve(data())
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val ad = until("interstitial") { shownAd() }
        // loaded, shown and its eCPM ("0" from the SDK)
        assertEquals(listOf("ecpm 0 interstitial", "interstitial 1", "interstitial 4"), server.reported(3))
        // This is taken before close, so it bounds from below when the refresh timer can start.
        val closing = SystemClock.uptimeMillis()
        ad.close()
        assertFalse(ad.isShowing)
        // The close adds a status 3 report to the three earlier reports, and it sorts between
        // statuses 1 and 4.
        assertEquals(listOf("ecpm 0 interstitial", "interstitial 1", "interstitial 3", "interstitial 4"), server.reported(4))

        // the refresh asks for the priority again autoInterval after the close, and its answer shows the next one; the
        // close is handled on an idle of the wait for its report, whose frames move the app's clock on: its timer
        // started between closing and closed
        val closed = SystemClock.uptimeMillis()
        // This idles to one millisecond short of a second after closing. For example, with closing
        // 100 and closed 150 it idles 949 ms, reaching uptime 1099, before any timer started at or
        // after 100 can fire at 1100.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(closing + 999 - closed))
        assertNull(shownAd())
        // This adds closed - closing + 1, which reaches closed + 1000 (1150 in the example), so
        // any timer started by closed has fired.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(closed - closing + 1))
        // !== compares identity, so a new ad object must be shown, not the closed one again.
        assertTrue(until("next interstitial") { shownAd() } !== ad)
    }

    @Test
    fun aRewardVideoAnswerShowsTheRewardPlaceholder() {
        // The reward_video adType sends the priority answer to the reward slot instead.
        val server = serve(data("reward_video"))
        val vm = Robolectric.buildActivity(MainActivity::class.java).setup().get().getAdViewModel()
        until("reward video") { shownAd() }
        assertEquals(listOf("ecpm 0 reward_video", "reward_video 1", "reward_video 4"), server.reported(3))
        // Only the slot named in the answer gets the priority, and the interstitial slot stays
        // null.
        assertEquals(listOf("csj"), vm.rewardVideoPriority.value)
        assertNull(vm.interstitialPriority.value)
    }

    @Test
    fun anInterstitialThatNoPlatformShowsEndsItsRequest() {
        serve(data())
        // This is the same provider setup that the splash test below uses for its case where no
        // provider is ready.
        providers(AdPlatform.CSJ)
        val vm = Robolectric.buildActivity(MainActivity::class.java).setup().get().getAdViewModel()
        // Waiting for the priority answer first gives the request time to start and end before
        // isRequesting is checked.
        until("priority") { vm.interstitialPriority.value }
        assertFalse(vm.isRequesting)
    }

    @Test
    fun aLaunchAfterARunThatFetchedTheConfigShowsTheSplashPlaceholderWhoseCloseOpensTheMainScreen() {
        serve(data())
        Robolectric.buildActivity(MainActivity::class.java).setup()
        until("interstitial") { shownAd() }
        // the next start of the app: its application starts the ads from the stored config
        AdConfigStore.adConfig = null
        // Clearing the platforms too makes onCreate start them again from the stored config
        // instead of reusing this run's platforms.
        AdLoader.platforms.clear()
        app.onCreate()

        val splash = launchSplash()
        // The container's first child is the placeholder, and the splash opens nothing until it is
        // closed.
        val placeholder = splash.adContainer.getChildAt(0)
        assertNull(shadowOf(splash).peekNextStartedActivity())
        closeButton(placeholder)!!.performClick()
        assertTrue(opensMainScreen(splash))
    }

    @Test
    fun aMemberGetsNoAd() {
        // member = true sets isMember in memberInfo.
        val server = serve(data(member = true))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        until("priority") { main.getAdViewModel().interstitialPriority.value }
        // Two seconds passes the one-second autoInterval, so a refresh would have shown an ad by
        // now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertNull(shownAd())
        assertEquals(true, main.isVip.value)
        assertTrue(opensMainScreen(launchSplash()))
        // Neither the main screen nor the splash sent a single report.
        assertEquals(emptyList<Any>(), server.reports)
    }

    @Test
    fun adsOffNoReadyProviderOrEveryPlatformFailingEndsTheSplashAtOnce() {
        // The config is built in code, not fetched, so each case below changes one field of it.
        val config = AdConfigModel(isEnable = true, csjAppId = "app", splashAd = SplashAdModel(isEnable = true, csjAdId = "splash"), splashPriority = listOf(0))
        val myApplication = app as MyApplication
        // ads off
        AdConfigStore.adConfig = config.copy(isEnable = false)
        // startAds gets an empty callback, and the stored config with ads turned off must end the
        // splash.
        myApplication.startAds(config) {}
        assertTrue(opensMainScreen(launchSplash()))
        // no provider ready
        AdConfigStore.adConfig = config
        AdLoader.platforms.clear()
        providers(AdPlatform.CSJ)
        assertTrue(opensMainScreen(launchSplash()))
        // the only platform fails (no splash ad id)
        AdLoader.platforms.clear()
        // The splash ad has no csjAdId. Waiting for the only platform's isEnabled makes sure its
        // SDK finished starting before the splash asks it for an ad.
        myApplication.startAds(config.copy(splashAd = SplashAdModel(isEnable = true))) {}
        until("sdk started") { AdLoader.platforms.single().isEnabled.takeIf { it } }
        assertTrue(opensMainScreen(launchSplash()))
    }
}
