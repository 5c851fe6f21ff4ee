package app.compose.main

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import com.obmenia.simple.mp.compose.activities.main.MainActivity
import com.obmenia.simple.mp.compose.activities.main.MainVM
import com.obmenia.simple.mp.compose.screens.main.add_song_to_playlist.AddSongToPlaylistScreen
import com.obmenia.simple.mp.compose.screens.main.playlists.playlist.add_songs.AddSongsScreen

/**
 * The main graph's screens over the main screen, by index: 4 "AddSongsToPlaylist/{id}" (a playlist's
 * id), 5 "AddSongToPlaylist/{id}" (a song's id).
 */
@Composable
fun FloatingRoutes(mainVM: MainVM, activity: MainActivity, navController: NavHostController, index: Int) {
    // Read once: while the screen leaves, the current entry is already the next one
    val id = remember { navController.currentBackStackEntry!!.arguments!!.getString("id")!! }
    Surface(Modifier.fillMaxSize()) {
        when (index) {
            4 -> AddSongsScreen(mainVM, activity, navController, id)
            5 -> AddSongToPlaylistScreen(mainVM, activity, navController, id.toLong())
        }
    }
}
