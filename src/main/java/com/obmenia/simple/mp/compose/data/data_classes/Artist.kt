package com.obmenia.simple.mp.compose.data.data_classes

/**
 * An artist of the media store with its songs.
 */
data class Artist(val id: Long, val name: String, val songs: List<Song>)
