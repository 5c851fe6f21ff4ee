/*
 * Loads an artist's stored cover: loadCover runs storedCover on Dispatchers.IO and publishes the
 * bitmap in artistCover, which stays null when nothing is stored. ArtistScreen reads
 * isSelectingCover to skip that load. The class is open so that FloatingArtistScreenVM can add an
 * online search.
 */
package com.obmenia.simple.mp.compose.screens.main.artist

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.obmenia.simple.mp.compose.data.mongodb.getMongoRealm
import com.obmenia.simple.mp.compose.data.mongodb.queries.ArtistsCoversQueries
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The artist screen: the artist's stored cover (Artist.image, a Base64 PNG), and whether its cover
 * is being chosen (SelectArtistCover).
 */
open class ArtistScreenVM(application: Application) : AndroidViewModel(application) {
    val artistsCoversQueries = ArtistsCoversQueries(getMongoRealm())
    val isSelectingCover = MutableStateFlow(false)
    val artistCover = MutableStateFlow<Bitmap?>(null)

    open fun loadCover(artistId: Long, artistName: String) = viewModelScope.launch(Dispatchers.IO) {
        artistCover.value = storedCover(artistId)
    }

    /**
     * Returns null when the artist has no row or no image, or when BitmapFactory cannot decode the
     * bytes.
     */
    protected fun storedCover(artistId: Long) = artistsCoversQueries.getArtist(artistId)?.image?.let { image ->
        Base64.decode(image, Base64.DEFAULT).let { BitmapFactory.decodeByteArray(it, 0, it.size) }
    }
}
