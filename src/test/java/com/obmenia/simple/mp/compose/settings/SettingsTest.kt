package com.obmenia.simple.mp.compose.settings

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.obmenia.simple.mp.compose.activities.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @get:Rule
    val rule = createEmptyComposeRule()
    private lateinit var main: MainActivity
    private val prefs get() = main.settingsVM.preferences

    /** The main screen's top bar opens Settings (the wizard's start is not followed). */
    @Before
    fun openSettings() {
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        rule.onNodeWithContentDescription("Settings").performClick()
    }

    private fun inDialog(text: String) = rule.onNode(hasText(text) and hasAnyAncestor(isDialog()))

    /** Picks an option of the dialog that the row titled [row] opens, then presses [button]. */
    private fun choose(row: String, option: String, button: String) {
        rule.onNodeWithText(row).performScrollTo().performClick()
        inDialog(option).performClick()
        inDialog(button).performClick()
    }

    /** The theme's background, as the main screen hands it to MainVM. */
    private fun mainBackground(): Color {
        rule.onNodeWithContentDescription("Back").performClick()
        rule.waitForIdle()
        return main.mainVM.backgroundColor.value.also { rule.onNodeWithContentDescription("Settings").performClick() }
    }

    @Test
    fun aSwitchChangesTheSettingsAndThePreferences() {
        rule.onNodeWithText("Car player").performClick()
        assertTrue(main.settingsVM.carPlayerFlow.value)
        assertTrue(prefs.getBoolean("CarPlayer", false))
    }

    @Test
    fun okStoresTheDialogsChoiceAndTheThemeFollowsCancelKeepsTheStoredOne() {
        choose("Colour scheme", "Dark", "OK")
        assertEquals("Dark", prefs.getString("ColorScheme", null))
        assertTrue(mainBackground().luminance() < 0.1f)

        choose("Colour scheme", "Light", "Cancel")
        assertEquals("Dark", main.settingsVM.colorSchemeFlow.value)
        rule.onNodeWithText("Colour scheme").performScrollTo().performClick()
        rule.onNode(isSelectable() and hasAnySibling(hasText("Dark")), useUnmergedTree = true).assertIsSelected()
        inDialog("Cancel").performClick()

        choose("Dark mode type", "Oled", "OK")
        assertEquals("Oled", prefs.getString("DarkModeType", null))
        assertEquals(Color.Black, mainBackground())
    }

    @Test
    fun aPickerPickIsStoredAndFinishGoesBackToSettings() {
        rule.onNodeWithText("Dark colour scheme").performScrollTo().performClick()
        rule.onAllNodesWithText("Mauve").onFirst().performClick()
        rule.onNodeWithText("Finish").performClick()
        assertEquals("FrappeMauve", prefs.getString("DarkColorScheme", null))
        assertFalse(main.isFinishing)
        assertFalse(prefs.contains("setupCompleted"))
        rule.onNodeWithText("Car player").assertExists()
    }
}
