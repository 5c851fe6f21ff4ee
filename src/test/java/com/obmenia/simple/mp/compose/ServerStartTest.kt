package com.obmenia.simple.mp.compose

import android.content.Context
import android.content.pm.Signature
import android.widget.TextView
import androidx.datastore.preferences.core.Preferences
import ads.AdHelper
import ads.platform.AdPlatform
import app.data.config.AdConfigStore
import app.data.member.MemberStore
import app.data.model.AdConfigModel
import app.data.model.MemberInfoModel
import app.network.api.AppRepository
import app.prefs.PreferenceKeys
import app.result.Error
import app.result.ErrorResult
import com.obmenia.simple.mp.compose.activities.main.MainActivity
import com.obmenia.simple.mp.compose.tools.VendorApiTest
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import settings.dataStore
import standin.covers.CoverStandIn

@RunWith(RobolectricTestRunner::class)
class ServerStartTest : VendorApiTest() {
    /**
     * This reads one key from the current DataStore snapshot and is null while the key is
     * unwritten.
     */
    private fun stored(key: Preferences.Key<*>) = runBlocking { app.dataStore.data.first()[key] } as String?

    private fun dialogTexts() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { dialog ->
        listOf(androidx.appcompat.R.id.alertTitle, android.R.id.message, android.R.id.button1).map { dialog.findViewById<TextView>(it)?.text.toString() }
    }

    @Test
    fun withTheServerMainActivityKeepsAndStoresTheConfigAsksThePriorityAndShowsTheVerifierRefusal() {
        serve(File("example/server.json").readText())
        // Providers are registered as gdt then csj, so the csj-first answer below can only come
        // from the server.
        providers(AdPlatform.GDT, AdPlatform.CSJ)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        // the priority asked for the app's platforms, answered in the server's order
        assertEquals(listOf("csj", "gdt"), until("priority") { main.getAdViewModel().interstitialPriority.value })
        val config = AdConfigStore.adConfig!!
        // One pair assertion checks both the global flag and the interstitial flag.
        assertEquals(true to true, config.isEnable to config.interstitialAd?.isEnable)
        assertEquals(MemberInfoModel(isEnablePay = true), MemberStore.memberInfo)
        // The stored JSON decodes back to the in-memory model, so a later start can rebuild what
        // this run fetched.
        assertEquals(config, Json.decodeFromString(AdConfigModel.serializer(), until("stored config") { stored(PreferenceKeys.adConfig) }))
        assertEquals(MemberStore.memberInfo, Json.decodeFromString(MemberInfoModel.serializer(), until("stored member info") { stored(PreferenceKeys.memberConfig) }))
        assertEquals(listOf("Update required", "This version of the app is no longer supported. Please install the latest version.", "OK"), until("dialog") { dialogTexts() })
    }

    @Test
    fun theUpdateDialogsStoreLinkWithNoStoreAppLeavesTheDialogShowing() {
        // A verifier with openMarket set makes the dialog's button try to open a store app.
        serve("""{"verifier": {"title": "Update required", "message": "Please update.", "packageName": "app.id", "openMarket": true}}""")
        // With checkActivities on, startActivity throws when no activity resolves the intent,
        // which stands for a device with no store app.
        shadowOf(app).checkActivities(true)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val texts = until("dialog") { dialogTexts() }
        ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.button1)!!.performClick()
        ShadowLooper.idleMainLooper()
        // The same texts after the click and an idle show the dialog stayed open and the failed
        // launch was absorbed.
        assertEquals(texts, dialogTexts())
    }

    @Test
    fun withoutServerNothingIsStoredAndOnlyACertificateBringsTheLocalWarning() {
        val vm = Robolectric.buildActivity(MainActivity::class.java).setup().get().getAdViewModel()
        // A true loading value shows the start ran. takeIf keeps waiting while the value is false
        // or null.
        assertEquals(true, until("loading") { vm.loading.value?.takeIf { it } })
        assertNull(AdConfigStore.adConfig)
        assertNull(stored(PreferenceKeys.adConfig))
        // no signing certificate (as under Robolectric): no check can fail
        assertNull(dialogTexts())

        // Once a certificate is present the local check runs. This certificate does not pass it,
        // so the next launch shows the warning.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signatures = arrayOf(Signature("3082010a"))
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // The expected texts come from resources, so they follow the app's strings.
        val warning = listOf(app.getString(com.lvxingetch.somusic.R.string.belvinex_app_version_warning_title),
            app.getString(com.lvxingetch.somusic.R.string.belvinex_app_version_warning_message), "OK")
        assertEquals(warning, dialogTexts())
    }

    @Test
    fun aRefusedOrFailedCallGivesAnErrorWithCodeAndMessage() {
        val server = serve("{}")
        // This collects every emission of the helper's flow and keeps the last one, the final
        // outcome.
        fun result(helper: AdHelper) = runBlocking { helper.execute(Unit).toList() }.last()
        // the server's own refusal: its code and message
        assertEquals(Error(ErrorResult(404, "config is not in the data file")), result(AdHelper(app) { fetchConfig() }))
        // an HTTP error: a server without the API's paths (the cover search's stand-in)
        val other = CoverStandIn()
        app.getSharedPreferences(app.packageName, Context.MODE_PRIVATE).edit().putString(AppRepository.SERVER_URL, other.url).commit()
        // Code 80003 marks an HTTP failure, as distinct from 80001 for no answer below.
        assertEquals(Error(ErrorResult(80003, "\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25")), result(AdHelper(app) { fetchConfig() }))
        other.stop()
        stopServer(server)
        // no answer at all
        assertEquals(Error(ErrorResult(80001, "\u7f51\u7edc\u8bf7\u6c42\u8d85\u65f6")), result(AdHelper(app) { fetchConfig() }))
    }
}
