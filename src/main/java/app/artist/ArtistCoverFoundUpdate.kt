/*
 * Saves a cover found for an artist through the view model's artistsCoversQueries. It runs either
 * in the caller's context or after moving onto the IO dispatcher.
 */
package app.artist

import com.obmenia.simple.mp.compose.screens.main.floating_artist.FloatingArtistScreenVM
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Stores a found cover, [artistCover] (a Base64 PNG, the form Artist.image holds), and marks the artist as searched. */
class ArtistCoverFoundUpdate(private val viewModel: FloatingArtistScreenVM, private val artistId: Long, private val artistCover: String, private val index: Int) {

    // index 0 stores the cover directly; any other index runs that update on the IO dispatcher
    suspend operator fun invoke() {
        // The cover is stored before the artist is marked, so an exception from the cover write
        // skips the marking.
        if (index == 0) {
            viewModel.artistsCoversQueries.updateArtistCover(artistId, artistCover)
            viewModel.artistsCoversQueries.updateArtistAlreadyRequested(artistId)
        } else {
            withContext(Dispatchers.IO) {
                // Re-invokes with index 0 inside the IO context, so storing the cover and marking
                // the artist as requested both run there; the nested call never switches again.
                ArtistCoverFoundUpdate(viewModel, artistId, artistCover, index = 0).invoke()
            }
        }
    }
}
