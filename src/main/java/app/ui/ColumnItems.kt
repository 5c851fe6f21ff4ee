/*
 * Kept as vals so the About list reuses the same lambda instances on every pass.
 */
package app.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.lvxingetch.somusic.R

/**
 * The About list's fixed items: the app's name at the top, then the space between the rows and
 * before the footer.
 */
object ColumnItems {
    /**
     * Uses the headline style with 24dp padding on every side.
     */
    val leadingItem: @Composable LazyItemScope.() -> Unit = {
        Text(stringResource(R.string.app_name), Modifier.padding(24.dp), style = MaterialTheme.typography.headlineMedium)
    }

    /**
     * Placed between the second and third toolbar rows.
     */
    val middleItem: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(16.dp)) }

    /**
     * Placed after the third row, before the footer.
     */
    val trailingItem: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(32.dp)) }
}
