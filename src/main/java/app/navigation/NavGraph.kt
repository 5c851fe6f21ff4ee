package app.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import app.main.playlists.PlaylistScreens
import app.permission.AppState
import app.ui.lists.GenrePlaylistScreen
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.obmenia.simple.mp.compose.activities.main.MainVM
import com.obmenia.simple.mp.compose.screens.main.home.HomeScreen
import com.obmenia.simple.mp.compose.screens.main.playlists.PlaylistsScreen

/**
 * The main screen's tabs, switched by the bottom navigation.
 */
object NavGraph {
    @OptIn(ExperimentalPermissionsApi::class)
    @Composable
    fun render(
        navController: NavHostController, mainVM: MainVM, appState: AppState,
        owner: ViewModelStoreOwner, mainNavController: NavHostController, onPickPlaylistImage: () -> Any?
    ) {
        NavHost(navController, startDestination = "Home") {
            composable("Home") { HomeScreen(mainVM, appState) }
            composable("Playlists") { PlaylistsScreen(mainVM, navController, owner) }
            composable("Playlist/{id}") { entry ->
                PlaylistScreens.playlistScreen(
                    mainVM, viewModel(owner), viewModel(owner), owner, navController, mainNavController,
                    entry.arguments!!.getString("id")!!, { navController.navigateUp() }, onPickPlaylistImage
                )
            }
            composable("GenrePlaylist/{genre}") { entry ->
                GenrePlaylistScreen(mainVM, entry.arguments!!.getString("genre")!!) { navController.navigateUp() }
            }
        }
    }
}
