/*
 * Holds the state of choosing a cover. searchCovers clears the previous results and pick, then
 * queues an online search; DiscogsCoverCallback receives this view model to handle the answer.
 * artistId, artistScreenVM and onCoverSelected start as 0, null and a no-op until the asking
 * screen sets them.
 */
package com.obmenia.simple.mp.compose.screens.main.artist.artist_select_cover

import android.app.Application
import android.graphics.Bitmap
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import app.artistcover.DiscogsCoverCallback
import com.obmenia.simple.mp.compose.data.mongodb.getMongoRealm
import com.obmenia.simple.mp.compose.data.mongodb.queries.ArtistsCoversQueries
import com.obmenia.simple.mp.compose.data.responses.DiscogsApi
import com.obmenia.simple.mp.compose.data.responses.DiscogsResponse
import com.obmenia.simple.mp.compose.screens.main.artist.ArtistScreenVM
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Choosing an artist's cover among the online search's results: the artist screen that asked sets
 * [artistId], [artistScreenVM] and [onCoverSelected]; the chosen cover is [artistImage].
 */
class SelectArtistCoverScreenVM(application: Application) : AndroidViewModel(application) {
    val artistsCoversQueries = ArtistsCoversQueries(getMongoRealm())
    var artistId = 0L
    var artistScreenVM: ArtistScreenVM? = null
    var onCoverSelected: () -> Unit = {}

    /**
     * Null until a search's results arrive; searchCovers resets it to null each time.
     */
    val covers = MutableStateFlow<List<DiscogsResponse.Result>?>(null)
    val artistImage = mutableStateOf<Bitmap?>(null)

    fun updateArtistImage(bitmap: Bitmap?) {
        artistImage.value = bitmap
    }

    /** Asks for the covers of [artistName]; DiscogsCoverCallback shows them. */
    fun searchCovers(artistName: String) {
        covers.value = null
        artistImage.value = null
        // When DiscogsApi.search returns null, nothing is queued and covers stays null.
        DiscogsApi.search(getApplication(), artistName)?.enqueue(DiscogsCoverCallback(this))
    }
}
