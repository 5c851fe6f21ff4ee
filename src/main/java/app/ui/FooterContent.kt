/*
 * Draws the record number as centred, primary-coloured text across the full width.
 */
package app.ui

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.lvxingetch.somusic.R

/**
 * The About list's footer: the ICP record, which opens the record's site (AboutListContent kind 1
 * takes the tapped offset).
 */
@Suppress("DEPRECATION")
@Composable
fun FooterContent(context: Context) {
    // ClickableText calls onClick with the tapped character offset as an Int, which matches kind
    // 1's cast. remember(context) keeps one AboutListContent instead of building one on each
    // recomposition.
    ClickableText(
        AnnotatedString(stringResource(R.string.IcpRecord)),
        Modifier.fillMaxWidth().padding(16.dp),
        style = MaterialTheme.typography.bodySmall.copy(color = MaterialTheme.colorScheme.primary, textAlign = TextAlign.Center),
        onClick = remember(context) { AboutListContent(context, 1) },
    )
}
