package com.obmenia.simple.mp.compose.screens.main.playlists

import android.app.Application
import androidx.lifecycle.AndroidViewModel

class PlaylistsScreenVM(application: Application) : AndroidViewModel(application)
