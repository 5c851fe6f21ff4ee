/*
 * Returns a coroutine block that runs on the IO dispatcher. It saves a Base64 cover image for the
 * view model's current artist and marks that artist as already requested. It then reads the stored
 * image back, decodes it into a bitmap and pushes it to the artist screen, ending cover selection.
 * It needs both `artistScreenVM` and a stored artist row to be non-null.
 */
package app.artistcover

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import com.obmenia.simple.mp.compose.screens.main.artist.artist_select_cover.SelectArtistCoverScreenVM
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

fun UpdateArtistCoverJob(
    viewModel: SelectArtistCoverScreenVM,
    base64Image: String
): suspend CoroutineScope.() -> Unit = {

    with(viewModel) {

        withContext(Dispatchers.IO) {

            artistsCoversQueries.updateArtistCover(
                artistId,
                base64Image
            )

            artistsCoversQueries.updateArtistAlreadyRequested(
                artistId
            )

            // The image is reread from the database rather than taken from `base64Image`, so the
            // bitmap reflects what was saved.
            val artist = artistsCoversQueries.getArtist(artistId)

            val decodedArtworkBytes = Base64.decode(artist!!.image, Base64.DEFAULT)

            // Cover selection is closed before decoding. If decoding yields null, `artistCover`
            // receives null.
            artistScreenVM!!.isSelectingCover.update { false }

            val bitmap: Bitmap = BitmapFactory.decodeByteArray(decodedArtworkBytes, 0, decodedArtworkBytes.size)
            artistScreenVM!!.artistCover.update { bitmap }
        }
    }
}
