/*
 * Draws one settings row with a switch bound to the caller's state.
 */
package app.settings.ui

import androidx.compose.foundation.clickable
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter

/**
 * One switch of the settings screen: its icon, its title and the switch, showing selected. A tap
 * on the row or on the switch runs onClick.
 */
@Composable
fun SettingsItem(icon: Painter, title: String, enabled: Boolean = true, onClick: () -> Unit, selected: Boolean) {
    // Both the row and the switch ignore the new value and call onClick, so the caller must flip
    // selected itself. When enabled is false, both are disabled.
    ListItem(
        headlineContent = { Text(title) },
        modifier = Modifier.clickable(enabled, onClick = onClick),
        leadingContent = { Icon(icon, null) },
        trailingContent = { Switch(checked = selected, onCheckedChange = { onClick() }, enabled = enabled) },
    )
}
