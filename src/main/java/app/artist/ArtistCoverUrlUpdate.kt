package app.artist

import com.obmenia.simple.mp.compose.screens.main.floating_artist.FloatingArtistScreenVM
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Stores a found cover, [artistCover] (a Base64 PNG, the form Artist.image holds), and marks the artist as searched. */
class ArtistCoverUrlUpdate(private val vmSd: FloatingArtistScreenVM, private val artistId: Long, private val artistCover: String, private val index: Int) {

    // index 0 stores the cover directly; any other index runs that update on the IO dispatcher
    suspend operator fun invoke() {
        if (index == 0) {
            vmSd.artistsCoversQueries.updateArtistCover(artistId, artistCover)
            vmSd.artistsCoversQueries.updateArtistAlreadyRequested(artistId)
        } else {
            withContext(Dispatchers.IO) {
                // Re-invokes with index 0 inside the IO context, so storing the cover and marking
                // the artist as requested both run there; the nested call never switches again.
                ArtistCoverUrlUpdate(vmSd, artistId, artistCover, index = 0).invoke()
            }
        }
    }
}
