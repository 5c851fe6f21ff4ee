/*
 * Draws the floating album's header: an "Albums" header that calls back on tap, then the cover or
 * a tinted cd placeholder, then title and artist. FloatingAlbumScreen passes it to AlbumHalves,
 * which supplies the cover, colour and texts.
 */
package app.dorvitro

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.artistcover.BackgroundModifierLambda
import app.callbacks.AppHeaderText
import app.callbacks.ClickableHeader
import app.components.SmallSpacer
import app.components.ListPadding
import app.images.BitmapLoader
import app.modifiers.modifyIf
import com.lvxingetch.somusic.R

/**
 * cover may be null, and context is needed only to load the placeholder.
 */
@Composable
fun FloatingAlbumHeaderContent(
    onAlbumClick: () -> Unit,
    cover: Bitmap?,
    context: Context,
    color: Long,
    title: String,
    artist: String
) {
    Column(
        modifier = Modifier
            .wrapContentHeight()
            .fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        "Albums".ClickableHeader(onAlbumClick)

        // ListPadding here and at the end separates the header block from what surrounds it.
        ListPadding()

        // Without a cover, the cd drawable is loaded, limited to a maximum dimension of 300.
        val bitmap = (cover ?: BitmapLoader.loadBitmap(
            context = context,
            resourceId = R.drawable.cd,
            maximumDimension = 300
        )).asImageBitmap()

        // Only the placeholder is tinted; a real cover keeps its own colours.
        val colorFilter = if (cover == null) ColorFilter.tint(MaterialTheme.colorScheme.primary) else null
        // One flag drives both the colour filter and the two modifyIf steps, so background,
        // decorator and tint all follow the placeholder case together.
        val enableTint = cover == null

        // Width is 60% of the parent, and aspectRatio then makes the image square at that width.
        val modifier = Modifier
            .fillMaxWidth(0.6f)
            .clip(RoundedCornerShape(14.dp))
            .aspectRatio(1f)
            .align(Alignment.CenterHorizontally)
            .modifyIf(enableTint, BackgroundModifierLambda(color, 10))
            .modifyIf(enableTint, MODIFIER_DECORATOR_1)

        // contentDescription is empty, so accessibility services get no label for the cover.
        Image(
            bitmap = bitmap,
            modifier = modifier,
            contentDescription = "",
            colorFilter = colorFilter
        )

        SmallSpacer()

        // The title is bold at 18sp, while the artist below uses AppHeaderText's defaults.
        AppHeaderText(text = title, fontWeight = FontWeight.Bold, fontSize = 18.sp)

        AppHeaderText(text = artist)

        ListPadding()

    }

}
