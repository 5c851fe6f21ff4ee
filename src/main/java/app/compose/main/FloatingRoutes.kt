package app.compose.main

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.dorvitro.DorviTroScreen
import com.obmenia.simple.mp.compose.activities.main.MainActivity
import com.obmenia.simple.mp.compose.activities.main.MainVM
import com.obmenia.simple.mp.compose.screens.main.artist.ArtistScreen
import com.obmenia.simple.mp.compose.screens.main.floating_artist.FloatingArtistScreenVM

/**
 * The main graph's routes that NavGraphSetup hands an index: 0 the floating artist
 * ("FloatingArtist/{id}"), whose albums open the floating album, 1 the floating album
 * ("DorviTro/{albumID}"), both opened from the player over the theme's background.
 */
@Composable
fun FloatingRoutes(mainVM: MainVM, activity: MainActivity, navController: NavHostController, index: Int) {
    // the route's own entry, also while another route's screen fades in
    val arguments = (LocalViewModelStoreOwner.current as NavBackStackEntry).arguments!!
    when (index) {
        0 -> Surface {
            ArtistScreen(mainVM, viewModel<FloatingArtistScreenVM>(), arguments.getString("id")!!.toLong(), navController, activity, true) { id ->
                navController.navigate("DorviTro/$id")
            }
        }
        1 -> Surface { DorviTroScreen(mainVM, viewModel(), arguments.getString("albumID")!!.toLong()) { navController.popBackStack() } }
    }
}
