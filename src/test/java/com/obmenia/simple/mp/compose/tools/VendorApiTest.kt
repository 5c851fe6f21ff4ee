package com.obmenia.simple.mp.compose.tools

import ads.loader.AdLoader
import ads.loader.AdProvider
import ads.platform.AdPlatform
import android.app.Application
import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.data.config.AdConfigStore
import app.data.member.MemberStore
import app.network.api.AppRepository
import java.io.File
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import settings.dataStore
import standin.api.ApiStandIn

/**
 * What the tests against the vendor API's stand-in share. Each starts and ends with no stored or
 * kept config, member info or ad platform: one DataStore serves the whole process, and the next
 * test's application reads it at its start.
 */
abstract class VendorApiTest {
    protected val app: Application = ApplicationProvider.getApplicationContext()
    private val servers = mutableListOf<ApiStandIn>()

    @Before
    fun reset() {
        clean()
        // commit writes synchronously, so the flag is stored before the test runs any app code.
        app.getSharedPreferences(app.packageName, Context.MODE_PRIVATE).edit().putBoolean("setupCompleted", true).commit()
    }

    @After
    fun stop() {
        servers.forEach { it.stop() }
        clean()
    }

    private fun clean() {
        // runBlocking waits for the clear to finish before the in-memory state below is reset.
        runBlocking { app.dataStore.edit { it.clear() } }
        AdConfigStore.adConfig = null
        MemberStore.update(null)
        AdLoader.platforms.clear()
        AdLoader.defaultPlatforms.clear()
    }

    /** Runs the stand-in on [data] and gives the app its URL. */
    protected fun serve(data: String): ApiStandIn {
        // Every call writes the same cache file, so a second serve overwrites the file the first
        // server was started from.
        val server = ApiStandIn.start(File(app.cacheDir, "server.json").apply { writeText(data) }).also(servers::add)
        app.getSharedPreferences(app.packageName, Context.MODE_PRIVATE).edit().putString(AppRepository.SERVER_URL, server.url).commit()
        return server
    }

    protected fun stopServer(server: ApiStandIn) {
        server.stop()
        servers.remove(server)
    }

    /** Idles the main looper until [value] gives something (calls to the server run on other threads). */
    protected fun <T> until(what: String, value: () -> T?): T {
        // There are up to 500 rounds with a 20 ms sleep each, about ten seconds in all, before it
        // fails. A null result means keep waiting.
        repeat(500) {
            ShadowLooper.idleMainLooper()
            value()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("no $what")
    }

    /**
     * Searches depth first and returns the first Button whose text is exactly Close, visiting
     * children in index order.
     */
    protected fun closeButton(view: View): Button? = when (view) {
        is Button -> view.takeIf { it.text == "Close" }
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { closeButton(view.getChildAt(it)) }
        else -> null
    }

    /** The ad placeholder shown over the main screen, if any. */
    protected fun shownAd(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && closeButton(it.window!!.decorView) != null }

    protected fun Dialog.close() = closeButton(window!!.decorView)!!.performClick()

    /** Ad providers of [platforms] whose SDK is not ready. */
    protected fun providers(vararg platforms: AdPlatform) = platforms.forEach { platform ->
        AdLoader.platforms += Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AdProvider::class.java)) { _, method, _ ->
            when (method.name) {
                "getAdPlatform" -> platform
                "isEnabled" -> false
                else -> null
            }
        } as AdProvider
    }
}
