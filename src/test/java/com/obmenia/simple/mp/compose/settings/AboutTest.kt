/*
 * Checks the About screen opened from MainActivity's top bar: the user agreement link into
 * WebViewActivity, that activity's back and up behaviour, the feedback mail chooser and the
 * footer's site link. Every test builds MainActivity, discards whatever it started at launch and
 * taps About, so started() sees only the intents the test caused. WebViewActivity is built
 * separately from a captured intent, because Robolectric records a start rather than running it.
 */
package com.obmenia.simple.mp.compose.settings

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.webkit.WebView
import androidx.appcompat.app.ActionBar
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.belvinex.shared.ui.webview.WebViewActivity
import com.lvxingetch.somusic.R
import com.obmenia.simple.mp.compose.activities.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AboutTest {
    @get:Rule
    val rule = createEmptyComposeRule()
    private val app: Application get() = RuntimeEnvironment.getApplication()
    private lateinit var main: MainActivity

    /** The main screen's top bar opens About (the wizard's start is not followed). */
    @Before
    fun openAbout() {
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Drops the starts recorded during setup, so they can't be mistaken for the ones the tests
        // cause.
        shadowOf(main).clearNextStartedActivities()
        rule.onNodeWithContentDescription("About").performClick()
    }

    /**
     * Each call removes and returns the next recorded start, or null when there is none.
     */
    private fun started(): Intent? = shadowOf(main).nextStartedActivity

    @Test
    fun theAgreementOpensInTheWebViewerWhoseUpGoesBack() {
        rule.onNodeWithText("User agreement").performClick()
        val intent = started()!!
        // The recorded intent is used to build a real WebViewActivity, to check which URL it
        // loads.
        val web = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        assertTrue(intent.getStringExtra("url")!!.contains("/agreement/"))
        assertEquals(intent.getStringExtra("url"), shadowOf(web.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
        assertEquals("SoMusic", web.supportActionBar!!.title)
        // Up is shown in the action bar, and pressing home finishes the activity.
        assertTrue(web.supportActionBar!!.displayOptions and ActionBar.DISPLAY_HOME_AS_UP != 0)
        shadowOf(web).clickMenuItem(android.R.id.home)
        assertTrue(web.isFinishing)
    }

    @Test
    @Suppress("DEPRECATION")
    fun theWebViewerLoadsNothingWithoutAUrlAndBackGoesBackInThePageFirst() {
        val web = Robolectric.buildActivity(WebViewActivity::class.java).setup().get()
        val page = shadowOf(web.findViewById<WebView>(R.id.web_view))
        // Without a url extra, nothing is loaded.
        assertNull(page.lastLoadedUrl)
        // With page history, back steps back once in the page and keeps the activity; without it,
        // back finishes the activity.
        page.setCanGoBack(true)
        web.onBackPressed()
        assertEquals(1, page.goBackInvocations)
        assertFalse(web.isFinishing)
        page.setCanGoBack(false)
        web.onBackPressed()
        assertTrue(web.isFinishing)
    }

    @Test
    fun feedbackToastsWithoutAMailAppElseOffersAMailChooser() {
        rule.onNodeWithText("Feedback").performClick()
        // With no app that handles mailto, nothing starts and a toast is shown.
        assertNull(started())
        assertNotNull(ShadowToast.getLatestToast())

        val mail = ComponentName("mail.app", "mail.app.Compose")
        // Registers an activity that handles SENDTO with the mailto scheme, so the second tap
        // finds a mail app.
        shadowOf(app.packageManager).addActivityIfNotPresent(mail)
        shadowOf(app.packageManager).addIntentFilterForActivity(mail, IntentFilter(Intent.ACTION_SENDTO).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("mailto") })
        rule.onNodeWithText("Feedback").performClick()
        val chooser = started()!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser carries the SENDTO intent as its extra.
        val sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SENDTO, sent.action)
        // The wrapped intent is a mailto address that carries a subject.
        assertTrue(sent.dataString!!.startsWith("mailto:support@") && "?subject=SoMusic" in sent.dataString!!)
    }

    @Test
    fun theFooterOpensTheIcpSite() {
        // substring = true matches the footer, though its text holds more than the label.
        rule.onNodeWithText("ICP record", substring = true).performClick()
        val intent = started()!!
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://beian.miit.gov.cn", intent.dataString)
    }
}
