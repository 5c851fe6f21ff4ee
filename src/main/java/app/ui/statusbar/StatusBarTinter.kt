/*
 * Sets the status bar colour and icon appearance from a colour's luminance, darkening the colour
 * when the icon change did not take effect.
 */
package app.ui.statusbar

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.graphics.toArgb

interface StatusBarTinter {
    companion object {
        /**
         * Declared in the companion, so callers import
         * StatusBarTinter.Companion.applyStatusBarColor.
         */
        fun StatusBarController.applyStatusBarColor(color: Color) {
            // For example, luminance 0.8 requests the light appearance, while 0.3 keeps it off.
            val useAppearanceLightIcons = color.luminance() > 0.5f
            this.insetsController?.isAppearanceLightStatusBars = useAppearanceLightIcons

            val statusBarWindow = this.window ?: return
            // When dark icons could not be applied on a light color, darken the color instead.
            val didApplyAppearanceToIcons = insetsController?.isAppearanceLightStatusBars == true
            // Reading the flag back after setting it shows whether it actually changed, which is
            // false when the controller is missing.
            val actualColor = if (useAppearanceLightIcons && !didApplyAppearanceToIcons) {
                StatusBarScrim.darkenForLightContent(color)
            } else {
                color
            }
            statusBarWindow.statusBarColor = actualColor.toArgb()
        }
    }
}
