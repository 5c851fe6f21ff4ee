/*
 * Registers the app's navigation destinations on a NavGraphBuilder, handing each screen the view
 * models, activity and controller held as constructor fields. As an (NavGraphBuilder) -> Unit, an
 * instance can be passed wherever a graph-building lambda is expected. Six routes share
 * FloatingRoutes and differ only in the integer they pass it. Braced segments such as {id} and
 * {albumID} declare path arguments in the route pattern.
 */
package app.compose.main

import androidx.compose.runtime.remember
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import app.screens.AboutRoute
import app.screens.MainRoute
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.obmenia.simple.mp.compose.activities.main.MainActivity
import com.obmenia.simple.mp.compose.activities.main.MainVM
import com.obmenia.simple.mp.compose.settings.SettingsVM

/**
 * The opt-in is needed because PermissionState comes from the experimental accompanist permissions
 * API.
 */
@OptIn(ExperimentalPermissionsApi::class)
class NavGraphSetup(
    val mainVM: MainVM,
    val songsPermission: PermissionState,
    val settingsVM: SettingsVM,
    val activity: MainActivity,
    val navController: NavHostController,
    val adGateOpen: Boolean,
) : (NavGraphBuilder) -> Unit {
    override fun invoke(builder: NavGraphBuilder) {
        builder.composable("Main") {
            // remember keyed on activity keeps the same two MainActivityAction instances across
            // recompositions and rebuilds them only when the activity changes; they differ only in
            // the integer 2 or 3.
            MainRoute.MainScreen(
                mainVM,
                songsPermission,
                settingsVM,
                activity,
                navController,
                remember(activity) { MainActivityAction(activity, 2) },
                remember(activity) { MainActivityAction(activity, 3) },
                adGateOpen
            )
        }

        // FloatingRoutes receives 0 through 5 across these routes, and that number is the only
        // thing that tells the routes apart.
        builder.composable("FloatingArtist/{id}") {
            FloatingRoutes(mainVM, activity, navController, 0)
        }

        builder.composable("DorviTro/{albumID}") {
            FloatingRoutes(mainVM, activity, navController, 1)
        }

        builder.composable("Settings") {
            SettingsRoute(mainVM, activity, navController)
        }

        builder.composable("About") {
            // AboutRoute's last argument is the AboutListContent kind that fills its list.
            AboutRoute(mainVM, navController, 0)
        }

        builder.composable("DarkColorSchemes") {
            FloatingRoutes(mainVM, activity, navController, 2)
        }

        builder.composable("LightColorSchemes") {
            FloatingRoutes(mainVM, activity, navController, 3)
        }

        // The plural and singular playlist routes both take an {id} argument but are separate
        // destinations, with kinds 4 and 5.
        builder.composable("AddSongsToPlaylist/{id}") {
            FloatingRoutes(mainVM, activity, navController, 4)
        }

        builder.composable("AddSongToPlaylist/{id}") {
            FloatingRoutes(mainVM, activity, navController, 5)
        }
    }
}
