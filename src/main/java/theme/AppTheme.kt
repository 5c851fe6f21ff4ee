/*
 * Wraps content in a MaterialTheme built from four settings flows, so a change in any of them
 * recomposes the theme.
 */
package theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.obmenia.simple.mp.compose.settings.SettingsVM

/**
 * The app's MaterialTheme from the settings: "ColorScheme" (System, Light or Dark), "DarkModeType"
 * (Color or Oled) and the light and dark colour schemes.
 */
object AppTheme {
    @JvmStatic
    @Composable
    fun Content(settingsVM: SettingsVM, content: @Composable () -> Any?) {
        val colorScheme by settingsVM.colorSchemeFlow.collectAsState()
        val darkModeType by settingsVM.darkModeTypeFlow.collectAsState()
        val light by settingsVM.lightColorSchemeFlow.collectAsState()
        val dark by settingsVM.darkColorSchemeFlow.collectAsState()
        // Any value other than Light or Dark, such as System, follows the device's dark setting.
        val isDark = when (colorScheme) {
            "Light" -> false
            "Dark" -> true
            else -> isSystemInDarkTheme()
        }
        // The stored dark scheme is used when dark and the light one otherwise; in ThemeProvider,
        // Oled only changes the result when dark.
        MaterialTheme(
            colorScheme = ThemeProvider.colorScheme(if (isDark) dark else light, isDark, darkModeType == "Oled")
        ) { content() }
    }
}
