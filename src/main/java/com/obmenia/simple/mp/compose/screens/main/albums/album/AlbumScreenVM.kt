package com.obmenia.simple.mp.compose.screens.main.albums.album

import android.app.Application
import androidx.lifecycle.AndroidViewModel

/** The album screen's view model: the album comes from MainVM's library. */
class AlbumScreenVM(application: Application) : AndroidViewModel(application)
