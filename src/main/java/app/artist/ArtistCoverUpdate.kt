package app.artist

import com.obmenia.simple.mp.compose.screens.main.floating_artist.FloatingArtistScreenVM
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ArtistCoverUpdate(private val viewModel: FloatingArtistScreenVM, private val artistId: Long, private val index: Int) {

    // index 0 clears the cover directly; any other index runs that update on the IO dispatcher
    suspend operator fun invoke() {
        if (index == 0) {
            viewModel.artistsCoversQueries.updateArtistCover(artistId, null)
            viewModel.artistsCoversQueries.updateArtistAlreadyRequested(artistId)
        } else {
            withContext(Dispatchers.IO) {
                // Re-invokes with index 0 inside the IO context, so the cover write and the
                // already-requested flag run there and the nested call never switches again.
                ArtistCoverUpdate(viewModel, artistId, index = 0).invoke()
            }
        }
    }
}
