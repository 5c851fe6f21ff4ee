/*
 * Renders a compact navigation entry: a 26dp icon, a 5dp gap and a 2dp indicator row, stacked and
 * centred in one column. isActive chooses between the item's active and inactive bitmaps and
 * between a 20dp rounded bar and an empty placeholder. Both icons carry the same tint and use the
 * item's name as their content description.
 */
package app.ui.navigation

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.dp

/**
 * This is the same layout as the large variant with a 26dp icon. Both states take 26 + 5 + 2 =
 * 33dp of height, so toggling isActive never shifts the layout.
 */
@Composable
fun BottomNavIconSmall(
    isActive: Boolean,
    item: BottomNavItem
) {
    // The column takes the width of its widest child, the 26dp icon, since the 20dp bar and the
    // zero-width placeholder are narrower, so the entry stays 26dp wide whether active or not.
    Column(
        modifier = Modifier.wrapContentWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Both states use the same tint, so only the bitmap and the indicator show which item is
        // active.
        if (isActive) {
            // The remember has no key, so it holds the bitmap read on this branch's first
            // composition; switching isActive moves to the other branch, whose remember reads that
            // bitmap fresh.
            Image(
                modifier = Modifier
                    .height(26.dp)
                    .width(26.dp),
                bitmap = remember { item.activeIcon },
                contentDescription = item.name,
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurfaceVariant),
            )
        } else {
            Image(
                modifier = Modifier
                    .height(26.dp)
                    .width(26.dp),
                bitmap = remember { item.inactiveIcon },
                contentDescription = item.name,
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurfaceVariant),
            )
        }
        // The same 5dp gap as the large variant, so the icon size is the only vertical difference
        // between the two entries.
        Spacer(modifier = Modifier.height(5.dp))
        if (isActive){
            // The indicator stays 20dp wide, as in the large variant, and 100 percent corners
            // round it into a pill.
            Box(
                modifier = Modifier
                    .width(20.dp)
                    .height(2.dp)
                    .clip(RoundedCornerShape(100))
                    .background(MaterialTheme.colorScheme.onSurfaceVariant)
            )
        } else {
            // This keeps the 2dp indicator height when inactive. With no width or content, it adds
            // nothing horizontally.
            Box(
                modifier = Modifier
                    .height(2.dp)
            )
        }
    }
}
