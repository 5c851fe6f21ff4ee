package com.obmenia.simple.mp.compose.data.data_classes

import android.graphics.Bitmap

/**
 * An album of the media store with its songs; art stays null when the store has no cover.
 */
data class Album(val id: Long, val title: String, val art: Bitmap?, val songs: List<Song>)
