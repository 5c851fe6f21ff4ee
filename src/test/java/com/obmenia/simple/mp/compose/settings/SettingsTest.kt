/*
 * Drives the settings screen under Robolectric and checks that each control changes both the view
 * model's flow and the shared preferences behind it. Two tests reach the screen through a full
 * MainActivity and its top-bar button, and read state through that activity's settingsVM. The
 * dialog test instead composes SettingsScreen alone inside AppTheme with its own SettingsVM, so it
 * can capture the theme's background colour after each choice. The helpers go screen first, then
 * dialog, then button: openSettings, then choose, which uses inDialog.
 */
package com.obmenia.simple.mp.compose.settings

import android.app.Application
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import com.obmenia.simple.mp.compose.activities.main.MainActivity
import com.obmenia.simple.mp.compose.screens.main.settings.SettingsScreen
import com.obmenia.simple.mp.compose.screens.main.settings.SettingsScreenVM
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import theme.AppTheme

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @get:Rule
    val rule = createComposeRule()
    /**
     * Set by openSettings. prefs and the MainActivity tests read it, so reading it before
     * openSettings throws for an uninitialised lateinit.
     */
    private lateinit var main: MainActivity

    /** The settings' file, as SettingsVM reads it. */
    private val prefs get() = main.settingsVM.preferences

    /** The main screen's top bar opens Settings (the wizard's start is not followed). */
    private fun openSettings() {
        // setup() runs create, start and resume, so the main screen is composed before the click
        // below looks for the Settings button.
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        rule.onNodeWithContentDescription("Settings").performClick()
    }

    /**
     * Only nodes under a dialog match, so an option such as Dark is not confused with a row of the
     * same text on the screen behind the dialog.
     */
    private fun inDialog(text: String) = rule.onNode(hasText(text) and hasAnyAncestor(isDialog()))

    /** Picks an option of the dialog that the row titled [row] opens, then presses [button]. */
    private fun choose(row: String, option: String, button: String) {
        // The row is scrolled into view first, since rows lower in the list may be off screen.
        rule.onNodeWithText(row).performScrollTo().performClick()
        inDialog(option).performClick()
        inDialog(button).performClick()
    }

    @Test
    fun eachTapOfASwitchChangesTheSettingsAndThePreferences() {
        openSettings()
        // The test starts from whatever value is stored, so two taps flip it and flip it back. For
        // example, false gives true and then false, and the test ends with the value it found.
        val was = main.settingsVM.carPlayerFlow.value
        for (expected in listOf(!was, was)) {
            rule.onNodeWithText("Car player").performClick()
            assertEquals(expected, main.settingsVM.carPlayerFlow.value)
            // The default passed is the opposite of the expected value, so the check fails if the
            // key was never written.
            assertEquals(expected, prefs.getBoolean("CarPlayer", !expected))
        }
    }

    /** The dialogs on a settings screen of their own, in the theme whose background the test reads. */
    @Test
    fun okStoresTheDialogsChoiceAndTheThemeFollowsCancelKeepsTheStoredOne() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val settingsVM = SettingsVM(app)
        // Written on each composition of the theme's content. Reading it in runOnIdle waits until
        // the composition that follows a choice has run.
        var background = Color.Unspecified
        rule.setContent {
            AppTheme.Content(settingsVM) {
                background = MaterialTheme.colorScheme.background
                SettingsScreen(settingsVM, rememberNavController(), SettingsScreenVM(app))
            }
        }
        choose("Colour scheme", "Dark", "OK")
        assertEquals("Dark", settingsVM.preferences.getString("ColorScheme", null))
        // A threshold rather than an exact colour, so any dark background passes.
        rule.runOnIdle { assertTrue(background.luminance() < 0.1f) }

        choose("Colour scheme", "Light", "Cancel")
        // Cancel leaves the flow at the value that OK stored before.
        assertEquals("Dark", settingsVM.colorSchemeFlow.value)
        rule.onNodeWithText("Colour scheme").performScrollTo().performClick()
        // Reopening the dialog shows the selectable control beside Dark still selected. The
        // unmerged tree is searched because the control and the Dark text are siblings there.
        rule.onNode(isSelectable() and hasAnySibling(hasText("Dark")), useUnmergedTree = true).assertIsSelected()
        inDialog("Cancel").performClick()

        choose("Dark mode type", "Oled", "OK")
        assertEquals("Oled", settingsVM.preferences.getString("DarkModeType", null))
        // With the Dark scheme and the Oled type stored, the background is exactly black.
        rule.runOnIdle { assertEquals(Color.Black, background) }
    }

    @Test
    fun aPickerPickIsStoredAndFinishGoesBackToSettings() {
        openSettings()
        rule.onNodeWithText("Dark colour scheme").performScrollTo().performClick()
        // More than one node shows Pink, so the first one is tapped.
        rule.onAllNodesWithText("Pink").onFirst().performClick()
        rule.onNodeWithText("Finish").performClick()
        // The stored value is not the label that was tapped: the picker stores its own name for
        // the choice.
        assertEquals("FrappePink", prefs.getString("DarkColorScheme", null))
        // Finish returns to the settings rather than closing the activity, as the Car player row
        // then shows.
        assertFalse(main.isFinishing)
        rule.onNodeWithText("Car player").assertExists()
    }
}
