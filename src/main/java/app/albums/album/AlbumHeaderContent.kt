/*
 * Builds an album screen's header as a top-aligned, horizontally centred column: a clickable
 * "Albums" heading, the cover, a bold 18sp title and a subtitle, with ListPadding spacers between
 * the groups. AlbumCover shows the given bitmap as a square at 60% of the width with 14dp rounded
 * corners. When there is no bitmap it shows a remembered cd drawable instead, tinted with the
 * theme's primary color over a background built from color, and inset by padding.
 */
package app.albums.album

import android.content.Context
import android.graphics.Bitmap

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.artistcover.BackgroundModifierLambda
import app.callbacks.AppHeaderText
import app.callbacks.ClickableHeader
import app.callbacks.padding
import app.components.ListPadding
import app.images.BitmapLoader
import app.modifiers.modifyIf

import com.lvxingetch.somusic.R

@Composable
fun AlbumHeaderContent(
        onClick: () -> Unit,
        cover: Bitmap?,
        context: Context,
        color: Long,
        title: String,
        subtitle: String
) {

    Column(modifier = Modifier.wrapContentHeight().fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {

        // The heading text comes from the Albums string resource, and tapping it runs onClick.
        stringResource(R.string.Albums).ClickableHeader { onClick() }

        ListPadding()

        // The cover is drawn inside this Column's ColumnScope, so its own centring works.
        AlbumCover(cover, context, color)

        ListPadding()

        AppHeaderText(text = title, fontSize = 18.sp, fontWeight = FontWeight.Bold)

        AppHeaderText(text = subtitle)

        ListPadding()
    }
}

/** An album's cover, or the tinted cd placeholder on [color] without one; the full player draws its song's the same way. */
@Composable
fun ColumnScope.AlbumCover(cover: Bitmap?, context: Context, color: Long) {
    // The placeholder is loaded only when cover is null, and remember keyed on context keeps
    // recompositions from reloading it unless context changes.
    val usedCover =
            cover ?: remember(context) { BitmapLoader.loadBitmap(context, R.drawable.cd, 300) }
    // clip comes before the conditional background, so the placeholder's colored backdrop is cut
    // to the same rounded corners. A real cover gets no background or padding and fills the square
    // edge to edge, while the tinted cd sits inset.
    Image(
            modifier =
                    Modifier.fillMaxWidth(.6f).clip(RoundedCornerShape(14.dp))
                            .aspectRatio(1f)
                            .align(Alignment.CenterHorizontally)
                            .modifyIf(cover == null, BackgroundModifierLambda(color, 4))
                            .modifyIf(
                                    cover == null,
                                    padding
                            ),
            bitmap = usedCover.asImageBitmap(),
            contentDescription = "",
            colorFilter =
                    if (cover == null) ColorFilter.tint(MaterialTheme.colorScheme.primary) else null
    )
}
