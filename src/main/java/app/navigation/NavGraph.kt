/*
 * Declares the tab graph that MainRoute shows between its bars. Each route string maps to a
 * screen, and list screens push detail routes whose path segment carries an id or a genre.
 * navController here is the tab controller. mainNavController is the outer one and only the
 * playlist screen gets it.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import app.albums.album.AlbumScreen
import app.artist.album.ArtistAlbumScreen
import app.main.playlists.PlaylistScreens
import com.google.accompanist.permissions.PermissionState
import app.ui.lists.GenrePlaylistScreen
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.obmenia.simple.mp.compose.activities.main.MainVM
import com.obmenia.simple.mp.compose.screens.main.albums.AlbumsScreen
import com.obmenia.simple.mp.compose.screens.main.artist.ArtistScreen
import com.obmenia.simple.mp.compose.screens.main.artist.artist_select_cover.SelectArtistCoverScreen
import com.obmenia.simple.mp.compose.screens.main.artists.ArtistsScreen
import com.obmenia.simple.mp.compose.screens.main.home.HomeScreen
import com.obmenia.simple.mp.compose.screens.main.playlists.PlaylistsScreen

/**
 * The main screen's tabs, switched by the bottom navigation, and the screens they open. The
 * artist-cover choice's view model is kept by [owner] (the activity), where the artist screen
 * hands it the artist.
 */
object NavGraph {
    /**
     * The tab routes "Home", "Albums", "Artists" and "Playlists" must match the routes of
     * MainRoute's bottom items, or a tab tap finds no destination.
     */
    @OptIn(ExperimentalPermissionsApi::class)
    @Composable
    fun render(
        navController: NavHostController, mainVM: MainVM, songsPermission: PermissionState,
        owner: ViewModelStoreOwner, mainNavController: NavHostController, onPickPlaylistImage: () -> Any?
    ) {
        NavHost(navController, startDestination = "Home") {
            composable("Home") { HomeScreen(mainVM, songsPermission) }
            composable("Playlists") { PlaylistsScreen(mainVM, navController, owner) }
            // viewModel(owner) scopes both view models to the activity, so they outlive this entry
            // and are shared with any screen that asks the same owner. The id stays a string here,
            // unlike the numeric routes below.
            composable("Playlist/{id}") { entry ->
                PlaylistScreens.playlistScreen(
                    mainVM, viewModel(owner), viewModel(owner), owner, navController, mainNavController,
                    entry.arguments!!.getString("id")!!, { navController.navigateUp() }, onPickPlaylistImage
                )
            }
            composable("GenrePlaylist/{genre}") { entry ->
                GenrePlaylistScreen(mainVM, entry.arguments!!.getString("genre")!!) { navController.navigateUp() }
            }
            composable("Albums") { AlbumsScreen(mainVM, navController) }
            // A plain viewModel() is scoped to the back-stack entry, so each opened album gets a
            // fresh one. The !! and toLong() need a numeric segment, so "Album/abc" throws
            // NumberFormatException.
            composable("Album/{id}") { entry ->
                AlbumScreen(mainVM, viewModel(), entry.arguments!!.getString("id")!!.toLong()) { navController.popBackStack() }
            }
            composable("Artists") { ArtistsScreen(mainVM, navController) }
            // The trailing lambda pushes "ArtistAlbum/{id}" on the tab stack; for example, id 7
            // opens "ArtistAlbum/7".
            composable("Artist/{id}") { entry ->
                ArtistScreen(mainVM, viewModel(), entry.arguments!!.getString("id")!!.toLong(), navController, owner, false) { id ->
                    navController.navigate("ArtistAlbum/$id")
                }
            }
            composable("ArtistAlbum/{id}") { entry ->
                ArtistAlbumScreen(mainVM, viewModel(), entry.arguments!!.getString("id")!!.toLong()) { navController.popBackStack() }
            }
            // The {id} segment is not read here: the screen gets the activity-scoped view model
            // that ArtistHeader filled before navigating.
            composable("SelectArtistCover/{id}") { SelectArtistCoverScreen(mainVM, viewModel(owner)) { navController.popBackStack() } }
        }
    }
}
