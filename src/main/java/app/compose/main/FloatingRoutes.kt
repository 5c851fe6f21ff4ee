/*
 * Draws one overlay screen, chosen by the caller's fixed index, inside a full-size Surface. Route
 * arguments come from the back stack entry that was current at first composition.
 */
package app.compose.main

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import app.dorvitro.FloatingAlbumScreen
import com.obmenia.simple.mp.compose.activities.main.MainActivity
import com.obmenia.simple.mp.compose.activities.main.MainVM
import com.obmenia.simple.mp.compose.screens.main.add_song_to_playlist.AddSongToPlaylistScreen
import com.obmenia.simple.mp.compose.screens.main.artist.ArtistScreen
import com.obmenia.simple.mp.compose.screens.main.floating_artist.FloatingArtistScreenVM
import com.obmenia.simple.mp.compose.screens.main.playlists.playlist.add_songs.AddSongsScreen
import screens.DarkColorSchemesScreen
import screens.LightColorSchemesScreen

/**
 * The main graph's screens over the main screen, by index: 0 the floating artist
 * "FloatingArtist/{id}", whose albums open the floating album, 1 the floating album
 * "DorviTro/{albumID}" (both from the player), 2 and 3 the dark and light colour-scheme pickers
 * (from Settings), 4 "AddSongsToPlaylist/{id}" (a playlist's id), 5 "AddSongToPlaylist/{id}" (a
 * song's id).
 */
@Composable
fun FloatingRoutes(mainVM: MainVM, activity: MainActivity, navController: NavHostController, index: Int) {
    // Read once: while the screen leaves, the current entry is already the next one
    val arguments = remember { navController.currentBackStackEntry!!.arguments!! }
    Surface(Modifier.fillMaxSize()) {
        // An index outside 0 to 5 leaves the Surface empty.
        when (index) {
            // The id argument must be present and numeric: !! throws on a missing one, and toLong
            // throws NumberFormatException on text. An album tap opens route index 1.
            0 -> ArtistScreen(mainVM, viewModel<FloatingArtistScreenVM>(), arguments.getString("id")!!.toLong(), navController, activity, true) { id ->
                navController.navigate("DorviTro/$id")
            }
            // Going back from the album pops only this entry.
            1 -> FloatingAlbumScreen(mainVM, viewModel(), arguments.getString("albumID")!!.toLong()) { navController.popBackStack() }
            2 -> DarkColorSchemesScreen(activity, activity.settingsVM, navController, activity)
            // Both pickers receive the activity twice, in different parameter orders, along with
            // settingsVM and the controller.
            3 -> LightColorSchemesScreen(navController, activity, activity, activity.settingsVM)
            // The playlist id stays a string here, while the song id of index 5 is converted to a
            // Long.
            4 -> AddSongsScreen(mainVM, activity, navController, arguments.getString("id")!!)
            5 -> AddSongToPlaylistScreen(mainVM, activity, navController, arguments.getString("id")!!.toLong())
        }
    }
}
