/*
 * Shows one Discogs search result as a square cover cell. A remembered bitmap state starts empty,
 * so a tinted loading picture on a surface background is drawn first. A Glide load started in a
 * LaunchedEffect then fills the state, which swaps in the real cover. A tap hands whatever bitmap
 * is held to the view model.
 */
package app.artistcover

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import app.images.BitmapLoader
import app.modifiers.modifyIf

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.obmenia.simple.mp.compose.data.responses.DiscogsResponse
import com.obmenia.simple.mp.compose.screens.main.artist.artist_select_cover.SelectArtistCoverScreenVM
import com.lvxingetch.somusic.R

/** One cover in the grid: shows a tinted loading image until the cover has been downloaded. */
@Composable
fun CoverItem(
    result: DiscogsResponse.Result,
    surfaceColor: Color,
    viewModel: SelectArtistCoverScreenVM,
    context: Context
) {

    // The downloaded bitmap is remembered, so it survives recomposition and replaces the
    // placeholder when set.
    val bitmap: MutableState<Bitmap?> = remember { mutableStateOf(null) }

    // Each property depends on whether the bitmap is still null, so the tint and the background
    // apply only to the placeholder. A tap while the placeholder shows passes null to
    // updateArtistImage.
    Image(
        bitmap = if (bitmap.value == null) remember {
            // The placeholder is decoded once and kept in its remember slot, so it is not reloaded
            // on each recomposition.
            BitmapLoader.loadBitmap(context, R.drawable.loading, 200).asImageBitmap()
        } else bitmap.value!!.asImageBitmap(),
        contentDescription = null,
        contentScale = ContentScale.Crop,
        colorFilter = if (bitmap.value == null) ColorFilter.tint(MaterialTheme.colorScheme.primary) else null,
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1f)
            .clip(RoundedCornerShape(14.dp))
            .modifyIf(
                bitmap.value == null,
                remember(surfaceColor) { BackgroundModifierLambda(surfaceColor.value.toLong(), 0) }
            )
            .clickable(
                onClick = { viewModel.updateArtistImage(bitmap.value) }
            )
    )
    // The load starts once per cover, not on each recomposition (its own result recomposes).
    // Exceptions thrown while starting the load are ignored, leaving the tinted placeholder on
    // screen.
    LaunchedEffect(result.cover_image) {
        try {
            // A CustomTarget built without a size asks Glide for the original size, and
            // Glide.with(context) ties the request to that context's lifecycle.
            Glide
                .with(context)
                .asBitmap()
                .load(result.cover_image)
                .into(object : CustomTarget<Bitmap>() {

                    // Glide calls this on the main thread, so writing the state here is allowed,
                    // and the write recomposes the cell with the cover.
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        bitmap.value = resource
                    }

                    // The bitmap state is left as is, so the last downloaded cover stays shown.
                    override fun onLoadCleared(placeholder: Drawable?) {
                    }

                })
        } catch (e: Exception) { }
    }
}
