package com.obmenia.simple.mp.compose.data.data_classes

import android.graphics.Bitmap

/**
 * A song of the device's media store; duration in milliseconds. The extra fields mirror CachedSong.
 */
data class Song(
    val id: Long,
    val title: String,
    val artist: String,
    val artistID: Long,
    val album: String?,
    val albumID: Long,
    val duration: Int,
    val path: String?,
    val year: Int,
    val genre: String?,
    val modificationDate: Long,
    val image: Bitmap? = null
)
