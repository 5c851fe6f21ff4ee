/*
 * Lays out the artist page header as one full-width top-aligned column: a header row with the
 * follow action, a centred square cover image, then the artist name as centred bold text. Every
 * value it draws comes from its parameters; it holds no state of its own besides the remembered
 * click wrapper and the modifier objects. The cover's look depends on tintImage, which switches
 * both the colour filter and the two extra cover modifiers together. Spacers separate the three
 * blocks.
 */
package app.ui.artist

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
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
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.NavHostController
import app.artistcover.BackgroundModifierLambda
import app.callbacks.AppHeaderText
import app.callbacks.padding
import app.components.SmallSpacer
import app.components.ListPadding
import app.modifiers.modifyIf
import app.ui3.ActionWrapper
import com.obmenia.simple.mp.compose.data.variables.SMALL_SPACING
import com.obmenia.simple.mp.compose.screens.main.artist.ArtistScreenVM

/**
 * Stateless: the caller owns isFollowing, the bitmap and the tint flags, and a change to any of
 * them recomposes the page. The view model, store owner and nav controller are only passed on to
 * ArtistHeader.
 */
@Composable
fun ArtistScreenContent(
    onClick: () -> Unit,
    isFollowing: Boolean,
    viewModel: ArtistScreenVM,
    hasSongs: Boolean,
    storeOwner: ViewModelStoreOwner,
    navController: NavHostController,
    artistName: String,
    artistId: Long,
    artistImage: Bitmap,
    tintImage: Boolean,
    placeholderColor: Long,
) {
    // wrapContentHeight lets the column take only the height of its children, so it can sit inside
    // a larger scrolling page.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // remember keyed on onClick builds a new wrapper only when a different onClick instance
        // arrives, so ArtistHeader gets the same object across recompositions.
        ArtistHeader(
            onClick = remember(onClick) { ActionWrapper(onClick, 17) },
            isFollowing = isFollowing,
            viewModel = viewModel,
            hasSongs = hasSongs,
            storeOwner = storeOwner,
            navController = navController,
            artistName = artistName,
            artistId = artistId,
        )
        // A small gap separates the header controls from the cover.
        SmallSpacer()
        // Artist Cover
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {

            // ColorFilter.tint uses SrcIn by default, so every visible pixel of the bitmap takes
            // the primary colour and only its alpha shape stays. When tintImage is false, the
            // bitmap is drawn in its own colours.
            val colorFilter = if (tintImage) ColorFilter.tint(MaterialTheme.colorScheme.primary) else null


            // Width 0.6 with aspect ratio 1 gives a square, e.g. 240dp on a 400dp-wide column.
            // Padding comes before clip, so the rounded corners cut inside the 5dp inset. Both
            // conditional modifiers follow clip and so stay within the rounded shape. They apply
            // only when tintImage is true. The first is rebuilt only when placeholderColor changes; the
            // second is kept for the life of the composition.
            Image(
                bitmap = artistImage.asImageBitmap(),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth(0.6f)
                    .aspectRatio(1f)
                    .padding(SMALL_SPACING)
                    .clip(RoundedCornerShape(14.dp))
                    .modifyIf(tintImage, remember(placeholderColor) { BackgroundModifierLambda(placeholderColor, 6) })
                    .modifyIf(tintImage, remember { padding }),
                contentScale = ContentScale.Crop,
                colorFilter = colorFilter,
            )
        }
        // Padding between the cover and the name.
        ListPadding()
        // Artist Name
        AppHeaderText(
            modifier = Modifier.fillMaxWidth(),
            text = artistName,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
        // Trailing padding so the next content does not touch the name.
        ListPadding()
    }
}
