/*
 * JvmName makes this file's top-level render callable from Java as PaletteRow.render, which is how
 * PaletteItem draws each colour-scheme row.
 */
@file:JvmName("PaletteRow")

package app.callbacks

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * One row of a colour-scheme list: the accent's swatch and name, marked when it is the selected
 * value.
 */
@Composable
fun render(flavor: Flavor, selected: String, onClick: () -> Any?) {
    // The row's whole padded area is clickable, so tapping the name or the swatch also chooses the
    // flavor.
    Row(
        Modifier.fillMaxWidth().clickable { onClick() }.padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(Modifier.size(24.dp).background(flavor.color, CircleShape))
        Text(flavor.name, Modifier.weight(1f))
        // Selection is a plain string comparison with selected. The button's own click runs the
        // same onClick, so both targets behave alike.
        RadioButton(selected = flavor.value == selected, onClick = { onClick() })
    }
}
