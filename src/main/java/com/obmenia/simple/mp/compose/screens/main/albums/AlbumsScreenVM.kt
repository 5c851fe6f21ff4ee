/*
 * Keeps the albums tab's lists. updateAlbums sorts one library snapshot six ways, each into a
 * StateFlow paired with the name stored under the "AlbumsSort" preference, then copies the list
 * for the stored name into albums. updateSort only writes the preference, so the shown order
 * changes at the next updateAlbums call. menuExpanded is written through setMenuExpanded.
 */
package com.obmenia.simple.mp.compose.screens.main.albums

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import com.obmenia.simple.mp.compose.data.data_classes.Album
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The albums tab: the albums in each "AlbumsSort" order (newest or oldest file first, title A-Z or
 * Z-A, artist A-Z or Z-A), and the shown list in the chosen order, kept in the app's preferences.
 */
class AlbumsScreenVM(application: Application) : AndroidViewModel(application) {
    /**
     * The same preferences file HomeScreenVM uses, named after the package and private to the app.
     */
    val sharedPreferences = application.getSharedPreferences(application.packageName, Context.MODE_PRIVATE)!!

    val recentSort = "recent" to MutableStateFlow<List<Album>>(emptyList())
    val oldestSort = "oldest" to MutableStateFlow<List<Album>>(emptyList())
    val ascendentSort = "ascendent" to MutableStateFlow<List<Album>>(emptyList())
    val descendentSort = "descendent" to MutableStateFlow<List<Album>>(emptyList())
    val artistAscendentSort = "artistAscendent" to MutableStateFlow<List<Album>>(emptyList())
    val artistDescendentSort = "artistDescendent" to MutableStateFlow<List<Album>>(emptyList())
    /**
     * These names are the values "AlbumsSort" can hold, and updateAlbums matches the stored value
     * against them.
     */
    private val sorts = listOf(recentSort, oldestSort, ascendentSort, descendentSort, artistAscendentSort, artistDescendentSort)

    val albums = MutableStateFlow<List<Album>>(emptyList())
    val menuExpanded = MutableStateFlow(false)

    /** Sorts [list] each way and shows it in the stored order (an unknown one shows the newest first). */
    fun updateAlbums(list: List<Album>) {
        // Every album needs at least one song, because maxOf here and songs[0] below throw on an
        // empty song list. An album's date is that of its newest song: an album with songs dated 3
        // and 8 counts as 8, so it sorts above one whose newest song is 5.
        recentSort.second.value = list.sortedByDescending { album -> album.songs.maxOf { it.modificationDate } }
        oldestSort.second.value = list.sortedBy { album -> album.songs.maxOf { it.modificationDate } }
        ascendentSort.second.value = list.sortedBy { it.title.lowercase() }
        descendentSort.second.value = list.sortedByDescending { it.title.lowercase() }
        artistAscendentSort.second.value = list.sortedBy { it.songs[0].artist.lowercase() }
        artistDescendentSort.second.value = list.sortedByDescending { it.songs[0].artist.lowercase() }
        val sort = sharedPreferences.getString("AlbumsSort", "recent")
        albums.value = (sorts.firstOrNull { it.first == sort } ?: recentSort).second.value
    }

    fun updateSort(sort: String) {
        sharedPreferences.edit().putString("AlbumsSort", sort).apply()
    }

    fun setMenuExpanded(expanded: Boolean) {
        menuExpanded.value = expanded
    }
}
