/*
 * Holds a window and its insets controller so status bar colour and icon appearance can be changed
 * together.
 */
package app.ui.statusbar

import android.view.View
import android.view.Window
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat

class StatusBarController(val window: Window?, view: View) : StatusBarTinter {
    /**
     * Stays null when no window is given, so the appearance calls that use it do nothing.
     */
    val insetsController: WindowInsetsControllerCompat? =
        window?.let { WindowCompat.getInsetsController(it, view) }
}
