/*
 * Holds the songs tab's orders. updateSongs sorts one library snapshot four ways into StateFlows
 * paired with their "HomeSort" names, sort holds the chosen name, and sortedSongs returns the flow
 * for it. storePromptVisible follows MemberStore's member info for as long as the view model
 * lives.
 */
package com.obmenia.simple.mp.compose.screens.main.home

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.data.member.MemberStore
import com.obmenia.simple.mp.compose.data.data_classes.Song
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The songs tab: the library in each "HomeSort" order (newest or oldest file first, title A-Z or
 * Z-A) and the chosen order, kept in the app's preferences.
 */
class HomeScreenVM(application: Application) : AndroidViewModel(application) {
    val sharedPreferences = application.getSharedPreferences(application.packageName, Context.MODE_PRIVATE)!!

    /**
     * The lists start null and stay null until updateSongs runs.
     */
    val recentSort = "recent" to MutableStateFlow<List<Song>?>(null)
    val oldestSort = "oldest" to MutableStateFlow<List<Song>?>(null)
    val ascendentSort = "ascendent" to MutableStateFlow<List<Song>?>(null)
    val descendentSort = "descendent" to MutableStateFlow<List<Song>?>(null)
    val sorts = listOf(recentSort, oldestSort, ascendentSort, descendentSort)

    /**
     * Read once at creation; after that, updateSort keeps this value and the preference in step.
     */
    val sort = MutableStateFlow(sharedPreferences.getString("HomeSort", "recent")!!)
    val storePromptVisible = MutableStateFlow(false)

    init {
        // The store prompt shows while the member info allows paying and shows no membership.
        viewModelScope.launch {
            MemberStore.changes.collect { storePromptVisible.value = it != null && it.isEnablePay && !it.isMember }
        }
    }

    fun updateSongs(songs: List<Song>) {
        // Dates 5, 9 and 7 give 9, 7, 5 here and 5, 7, 9 on the next line. Equal dates keep
        // library order, because these sorts are stable.
        recentSort.second.value = songs.sortedByDescending { it.modificationDate }
        oldestSort.second.value = songs.sortedBy { it.modificationDate }
        // Lower-casing puts "apple" before "Banana", which plain String order would reverse.
        ascendentSort.second.value = songs.sortedBy { it.title.lowercase() }
        descendentSort.second.value = songs.sortedByDescending { it.title.lowercase() }
    }

    /**
     * The songs in the chosen order; an unknown order shows them Z-A.
     */
    fun sortedSongs() = (sorts.firstOrNull { it.first == sort.value } ?: descendentSort).second

    fun updateSort(newSort: String) {
        sharedPreferences.edit().putString("HomeSort", newSort).apply()
        sort.value = newSort
    }

    fun setStorePromptVisible(visible: Boolean) {
        storePromptVisible.value = visible
    }
}
