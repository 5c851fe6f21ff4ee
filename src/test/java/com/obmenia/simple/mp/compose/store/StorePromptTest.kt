package com.obmenia.simple.mp.compose.store

import android.Manifest
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.data.member.MemberStore
import com.belvinex.shared.subscribe.StoreActivity
import com.lvxingetch.somusic.R
import com.obmenia.simple.mp.compose.activities.main.MainActivity
import com.obmenia.simple.mp.compose.tools.VendorApiTest
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The store's entry, on its own: with the compose rule, a main screen whose interstitial was closed
 * leaves state that stalls a later test's compose rule (StoreTest needs no rule).
 */
@RunWith(RobolectricTestRunner::class)
class StorePromptTest : VendorApiTest() {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun thePromptOpensTheStoreWithThePriceForANonMember() {
        serve(File("example/server.json").readText())
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The prompt is tapped only once the member info is there.
        until("member info") { MemberStore.memberInfo }
        rule.onNodeWithText("Premium").performClick()
        rule.onNodeWithText("Premium").assertDoesNotExist()
        // Robolectric records the started activity without running it, so the intent is taken from
        // the shadow and checked.
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(StoreActivity::class.java.name, intent.component?.className)

        // Building the store from the same intent gives it whatever the prompt put there.
        val store = Robolectric.buildActivity(StoreActivity::class.java, intent).setup().get()
        fun text(id: Int) = store.findViewById<TextView>(id)!!.text.toString()
        assertEquals("Premium", store.supportActionBar!!.title)
        // The price text starts empty. ifEmpty turns that into null, so until keeps waiting for
        // the loaded price.
        assertEquals("18.00", until("price") { text(R.id.price_text).ifEmpty { null } })
        assertEquals("Premium for a year: no ads" to "Premium is not active", text(R.id.description_text) to text(R.id.vip_title))
    }
}
