/*
 * Draws a clickable album cell of a grid: a square cropped cover with rounded corners above a
 * one-line title.
 */
package app.callbacks

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.obmenia.simple.mp.compose.data.variables.SMALL_SPACING

/** A cell of an album grid: the cover over the title; a tap runs onClick. */
@Composable
fun AlbumItem(modifier: Modifier, albumImage: Bitmap, onClick: () -> Any?, albumTitle: String, albumColorFilter: ColorFilter?) {
    // clickable comes before padding, so taps on the padding also run onClick; its result is
    // ignored.
    Column(
        modifier = modifier.clickable { onClick() }.padding(SMALL_SPACING),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Crop fills the square and trims the longer side. A null albumColorFilter draws the cover
        // without a tint.
        Image(
            bitmap = albumImage.asImageBitmap(),
            contentDescription = null,
            contentScale = ContentScale.Crop,
            colorFilter = albumColorFilter,
            modifier = Modifier.fillMaxWidth().aspectRatio(1f).clip(RoundedCornerShape(14.dp))
        )
        // One line with an ellipsis keeps every cell the same height, whatever the title's length.
        Text(albumTitle, maxLines = 1, overflow = TextOverflow.Ellipsis)
    }
}
