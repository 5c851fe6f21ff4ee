package app.ui

import android.content.Context
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.lvxingetch.somusic.R

/**
 * Kind 4: the delete-playlist sheet's Delete button label.
 */
@Composable
fun ToolbarIconContent(context: Context, kind: Int) {
    when (kind) {
        4 -> Text(context.getString(R.string.Delete))
    }
}
