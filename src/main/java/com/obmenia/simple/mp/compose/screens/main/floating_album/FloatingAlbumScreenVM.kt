package com.obmenia.simple.mp.compose.screens.main.floating_album

import android.app.Application
import androidx.lifecycle.AndroidViewModel

/** The floating album's view model: the album comes from MainVM's library. */
class FloatingAlbumScreenVM(application: Application) : AndroidViewModel(application)
