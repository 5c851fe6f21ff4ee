/*
 * Picks a row layout by kind. Kind 3, and any kind above 4 or below 0, draws nothing.
 */
package app.ui

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.lvxingetch.somusic.R

/**
 * Kinds 0 to 2: the About rows (user agreement, privacy policy, feedback), each running
 * AboutActions of its kind when tapped. Kind 4: the delete-playlist sheet's Delete button label.
 */
@Composable
fun ToolbarIconContent(context: Context, kind: Int) {
    when (kind) {
        0, 1, 2 -> {
            // kind indexes the pairs directly: 0 gives the agreement, 1 privacy and 2 feedback.
            // The list order must stay in step with the kinds AboutActions receives.
            val (icon, title) = listOf(
                R.drawable.agreement to R.string.UserAgreement,
                R.drawable.privacy to R.string.PrivacyPolicyTitle,
                R.drawable.feedback to R.string.Feedback,
            )[kind]
            ListItem(
                headlineContent = { Text(stringResource(title)) },
                modifier = Modifier.clickable { AboutActions(context, kind).invoke() },
                leadingContent = { Icon(painterResource(icon), null) },
            )
        }
        // Kind 4 is a bare Text, with no row, icon or click.
        4 -> Text(context.getString(R.string.Delete))
    }
}
