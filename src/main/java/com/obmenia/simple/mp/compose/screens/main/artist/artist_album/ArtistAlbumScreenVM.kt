package com.obmenia.simple.mp.compose.screens.main.artist.artist_album

import android.app.Application
import androidx.lifecycle.AndroidViewModel

/** The artist-album screen's view model: the album comes from MainVM's library. */
class ArtistAlbumScreenVM(application: Application) : AndroidViewModel(application)
