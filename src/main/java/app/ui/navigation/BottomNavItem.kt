/*
 * Bundles a bottom-bar entry's label, route, and active and inactive icons.
 */
package app.ui.navigation

import androidx.compose.ui.graphics.ImageBitmap

data class BottomNavItem(
    val name: String,
    val route: String,
    val activeIcon: ImageBitmap,
    val inactiveIcon: ImageBitmap,
)
