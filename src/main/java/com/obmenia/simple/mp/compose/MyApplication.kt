/*
 * Prepares ad and membership state when the process starts, before any screen runs. It reads the
 * stored ad config and member info synchronously and publishes the member info. When a config was
 * stored, it also starts the ad provider through startAds, which MainActivity calls as well once a
 * fresh config arrives.
 */
package com.obmenia.simple.mp.compose

import ads.loader.AdLoader
import android.app.Application
import android.util.Log
import app.ads3.CsjAdProvider
import app.data.config.AdConfigStore
import app.data.member.MemberStore
import app.data.model.AdConfigModel
import app.prefs.DataStoreHolder
import kotlinx.coroutines.runBlocking
import settings.dataStore

class MyApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        // The config and member info that the server start-up stored (none before a server answered)
        val store = DataStoreHolder(dataStore)
        // runBlocking holds the main thread until both reads finish, so both stores are filled
        // before onCreate returns.
        val (config, memberInfo) = runBlocking { store.adConfig() to store.memberInfo() }
        MemberStore.update(memberInfo)
        if (config != null) {
            AdConfigStore.adConfig = config
            startAds(config) {}
        }
    }

    /**
     * Builds the ad provider of [config] (CSJ: the Baidu and GDT providers are not in the app),
     * makes it the ads' platform and starts its SDK; [onDone] goes on once it has started or failed.
     */
    fun startAds(config: AdConfigModel, onDone: () -> Unit) {
        val provider = CsjAdProvider(config.csjAppId, config.splashAd?.csjAdId, config.interstitialAd?.csjAdId, config.rewardVideoAd?.csjAdId)
        // Each call appends the provider, so callers check AdLoader.platforms first, as
        // MainActivity does.
        AdLoader.platforms += provider
        AdLoader.defaultPlatforms += provider.adPlatform.id
        provider.initialize(this, onDone) { platform, result, code, message -> Log.d("TAds", "${platform.id} sdk init $result $code $message") }
    }
}
