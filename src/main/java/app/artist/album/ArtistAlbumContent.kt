/*
 * Draws an artist's album card: a clickable "Albums" header that calls onSeeAll, a square cover
 * image, then a bold title and a plain subtitle, with ListPadding spacers between the parts. Every
 * image modifier and argument branches on whether cover is null. A real cover is shown as is. A
 * null cover is replaced by a bundled drawable, tinted with the theme's primary colour and given a
 * background built from color plus padding.
 */
package app.artist.album

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.asImageBitmap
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
fun ArtistAlbumContent(
    onSeeAll: () -> Unit,
    cover: Bitmap?,
    context: Context,
    color: Long,
    title: String,
    subtitle: String
) {
    Column(
        modifier = Modifier
            .wrapContentHeight()
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        "Albums".ClickableHeader(onSeeAll)

        ListPadding()

        Image(
            modifier = Modifier
                .fillMaxWidth(0.6f)
                .clip(RoundedCornerShape(14.dp))
                .aspectRatio(1f)
                .align(Alignment.CenterHorizontally)
                .modifyIf(cover == null, BackgroundModifierLambda(color, 8))
                .modifyIf(cover == null, padding),
            colorFilter = if (cover == null) {
                // The tint applies only to the fallback drawable, so real artwork keeps its own
                // colours.
                ColorFilter.tint(MaterialTheme.colorScheme.primary)
            } else null,
            bitmap = (cover ?: BitmapLoader.loadBitmap(context, R.drawable.cd, 300)).asImageBitmap(),
            contentDescription = ""
        )

        ListPadding()

        AppHeaderText(
            text = title,
            fontWeight = FontWeight.Bold,
            fontSize = 18.sp
        )

        AppHeaderText(text = subtitle)

        ListPadding()
    }
}
