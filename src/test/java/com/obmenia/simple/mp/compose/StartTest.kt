/*
 * Robolectric tests of the launch path and theming. The first launch shows consent on the splash,
 * then MainActivity redirects to the setup wizard, whose choices reach SettingsVM. A later launch
 * with consent and setupCompleted stored goes straight to the main screen. nextActivity is the
 * shared probe for where an activity sent the user. The theme test reads MaterialTheme colours
 * from inside composition.
 */
package com.obmenia.simple.mp.compose

import android.app.Application
import android.content.Context
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.prefs.PreferenceKeys
import com.obmenia.simple.mp.compose.activities.main.MainActivity
import com.obmenia.simple.mp.compose.activities.setup.ActivitySetup
import com.obmenia.simple.mp.compose.settings.SettingsVM
import com.obmenia.simple.mp.compose.splash.SplashActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import settings.SettingsStore
import settings.dataStore
import theme.AppTheme

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @get:Rule
    val rule = createComposeRule()

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val prefs get() = app.getSharedPreferences(app.packageName, Context.MODE_PRIVATE)

    // One DataStore serves the whole process, so it outlives each test's application.
    @Before
    fun clearDataStore() = runBlocking<Unit> { app.dataStore.edit { it.clear() } }

    /**
     * Each poll idles the main looper so queued startActivity calls run. The started intent is
     * then consumed and its class name returned, or null without a component.
     */
    private fun nextActivity(activity: android.app.Activity): String? {
        rule.waitUntil(5000) { ShadowLooper.idleMainLooper(); shadowOf(activity).peekNextStartedActivity() != null }
        return shadowOf(activity).nextStartedActivity.component?.className
    }

    @Test
    fun firstLaunchAsksConsentThenTheWizardLeadsToTheMainScreen() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The consent dialog is composed asynchronously, so the test waits for its Agree button.
        rule.waitUntil(5000) { rule.onAllNodesWithText("Agree").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Agree").performClick()
        assertEquals(MainActivity::class.java.name, nextActivity(splash))
        assertEquals(true, runBlocking { app.dataStore.data.first()[PreferenceKeys.privacyAgreed] })
        // The consent is also written to a separate SharedPreferences file under its own key.
        assertTrue(app.getSharedPreferences("umeng_common_config", 0).getBoolean("policy_grant_result", false))

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Without setupCompleted, the main screen sends the user to the wizard.
        assertEquals(ActivitySetup::class.java.name, nextActivity(main))
        val setup = Robolectric.buildActivity(ActivitySetup::class.java).setup().get()
        // The test walks the wizard: two pages on, Dark, two more, a Mauve swatch, then Finish.
        repeat(2) { rule.onNodeWithText("Next").performClick() }
        rule.onNodeWithText("Dark").performClick()
        repeat(2) { rule.onNodeWithText("Next").performClick() }
        // onFirst is used because more than one node on that page shows Mauve.
        rule.onAllNodesWithText("Mauve").onFirst().performClick()
        rule.onNodeWithText("Finish").performClick()
        assertTrue(prefs.getBoolean("setupCompleted", false))
        assertTrue(setup.isFinishing)
        // The main screen's theme follows what the wizard chose.
        assertEquals("Dark" to "FrappeMauve", main.settingsVM.colorSchemeFlow.value to main.settingsVM.darkColorSchemeFlow.value)
    }

    @Test
    fun secondLaunchSkipsConsentAndWizard() {
        // Consent and setupCompleted are preset, the state a finished first launch leaves behind.
        runBlocking { SettingsStore(app.dataStore).execute(true) }
        prefs.edit().putBoolean("setupCompleted", true).apply()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals(MainActivity::class.java.name, nextActivity(splash))
        assertTrue(rule.onAllNodesWithText("Agree").fetchSemanticsNodes().isEmpty())
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        rule.waitForIdle()
        // The main screen starts nothing, so it skips the wizard.
        assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun chosenDarkColourSchemeChangesTheTheme() {
        // The scheme is stored before SettingsVM is built, so it is read on creation.
        prefs.edit().putString("ColorScheme", "Dark").apply()
        val vm = SettingsVM(app)
        var primary = Color.Unspecified
        var background = Color.Unspecified
        // The colours are copied out of composition into the outer variables, and runOnIdle reads
        // them after recomposition.
        rule.setContent {
            AppTheme.Content(vm) {
                primary = MaterialTheme.colorScheme.primary
                background = MaterialTheme.colorScheme.background
            }
        }
        // The stored default, "Blue", is Frappé's blue in the dark scheme.
        rule.runOnIdle { assertEquals(Color(0xFF8CAAEE), primary) }
        // Updating the dark scheme must recompose the theme without rebuilding the view model.
        vm.updateDarkColorScheme("FrappeMauve")
        rule.runOnIdle { assertEquals(Color(0xFFCA9EE6), primary) }
        // Oled mode overrides the background with pure black.
        vm.darkModeTypeFlow.value = "Oled"
        rule.runOnIdle { assertEquals(Color.Black, background) }
    }
}
