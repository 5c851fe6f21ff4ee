/*
 * Lists the library's artists from MainVM by name. Each row navigates to "Artist/{id}" with the
 * artist's id, which ArtistScreen receives as artistId. The list is empty until the library loads.
 */
package com.obmenia.simple.mp.compose.screens.main.artists

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import app.callbacks.artistsMapper
import com.obmenia.simple.mp.compose.activities.main.MainVM
import com.obmenia.simple.mp.compose.data.variables.SCREEN_PADDING

/** The artists tab: the library's artists by name; a tap opens "Artist/{id}". */
@Composable
fun ArtistsScreen(mainVM: MainVM, navController: NavHostController) {
    val songsData by mainVM.songsState.collectAsState()
    // Lower-casing makes the order ignore case: "abba" sorts before "Beatles", although plain
    // String order puts capitals first.
    val artists = songsData?.artists.orEmpty().sortedBy { it.name.lowercase() }
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        // Lazy list keys must be unique, so artistsMapper has to give each artist a distinct key.
        items(artists, key = artistsMapper) { artist ->
            Text(
                artist.name,
                modifier = Modifier.fillMaxWidth().clickable { navController.navigate("Artist/${artist.id}") }.padding(SCREEN_PADDING)
            )
        }
    }
}
