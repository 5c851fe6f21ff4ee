package screens

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.obmenia.simple.mp.compose.data.mongodb.items.Playlist
import com.obmenia.simple.mp.compose.screens.main.playlists.PlaylistsScreenVM

/**
 * A cell of the playlists grid: the playlist's name; a tap opens the playlist.
 */
@Composable
fun PlaylistItem(playlist: Playlist, vm: PlaylistsScreenVM, nav: NavHostController, context: Context) {
    Text(playlist.name, Modifier.fillMaxWidth().clickable { nav.navigate("Playlist/${playlist.id}") }.padding(12.dp))
}
