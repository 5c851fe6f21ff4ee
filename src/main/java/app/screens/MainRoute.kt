/*
 * Lays out the main screen: the tab NavHost from NavGraph sits between a top bar and a bottom
 * area. The top bar's buttons push "Settings" and "About" on the outer controller, and the bottom
 * area holds the player sheet and the tab bar. Two controllers are in play: navController from the
 * caller for whole-screen routes, and a tab controller created here for the tabs and their detail
 * screens.
 */
package app.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import app.main.actions.PlayerSheet
import app.navigation.NavGraph
import com.google.accompanist.permissions.PermissionState
import app.ui.navigation.BottomNavItem
import app.ui.navigation.BottomNavigationBar
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.lvxingetch.somusic.R
import com.obmenia.simple.mp.compose.activities.main.MainVM
import com.obmenia.simple.mp.compose.settings.SettingsVM

object MainRoute {
    /**
     * The "Main" route: the top bar, the tabs and the bottom navigation between them. MainVM's
     * colours follow the theme. The tabs that need them get the activity as view-model owner and the
     * two playlist-cover pickers.
     */
    @OptIn(ExperimentalPermissionsApi::class, ExperimentalMaterial3Api::class)
    @Composable
    fun MainScreen(
        mainVM: MainVM,
        songsPermission: PermissionState,
        settingsVM: SettingsVM,
        owner: ViewModelStoreOwner,
        navController: NavHostController,
        onPickPlaylistImage: () -> Any?,
        onPickImage: () -> Any?,
        adGateOpen: Boolean
    ) {
        // Keying the effect on the colour scheme reruns it when the theme's colours change, so
        // MainVM always holds the current background, surface and primary colours.
        val colors = MaterialTheme.colorScheme
        LaunchedEffect(colors) { mainVM.updateColors(colors.background, colors.surface, colors.primary) }
        // rememberNavController keeps the tab stack across recompositions. NavGraph and the bar
        // both receive it, and they must share this one controller.
        val tabController = rememberNavController()
        val resources = LocalContext.current.resources
        // Built once without keys, so labels and images are not re-read while this stays composed.
        // The list order is the bar's order, and each route must match a NavGraph destination.
        val items = remember {
            arrayListOf(
                BottomNavItem(
                    resources.getString(R.string.Songs), "Home",
                    ImageBitmap.imageResource(resources, R.drawable.songs_filled),
                    ImageBitmap.imageResource(resources, R.drawable.songs_outlined)
                ),
                BottomNavItem(
                    resources.getString(R.string.Albums), "Albums",
                    ImageBitmap.imageResource(resources, R.drawable.albums_filled),
                    ImageBitmap.imageResource(resources, R.drawable.albums_outlined)
                ),
                BottomNavItem(
                    resources.getString(R.string.Artists), "Artists",
                    ImageBitmap.imageResource(resources, R.drawable.artists_filled),
                    ImageBitmap.imageResource(resources, R.drawable.artists_outlined)
                ),
                BottomNavItem(
                    resources.getString(R.string.Playlists), "Playlists",
                    ImageBitmap.imageResource(resources, R.drawable.playlist_filled),
                    ImageBitmap.imageResource(resources, R.drawable.playlist_outlined)
                )
            )
        }
        Scaffold(
            topBar = {
                TopAppBar(title = { Text(stringResource(R.string.app_name)) }, actions = {
                    IconButton(onClick = { navController.navigate("Settings") }) { Icon(painterResource(R.drawable.settings), stringResource(R.string.Settings)) }
                    IconButton(onClick = { navController.navigate("About") }) { Icon(painterResource(R.drawable.about), stringResource(R.string.About)) }
                })
            },
            bottomBar = {
                Column {
                    // The player sheet sits above the tab bar in the same bottom slot, so the
                    // Scaffold's padding leaves room for both.
                    PlayerSheet(mainVM, settingsVM, navController)
                    Box(modifier = Modifier.height(60.dp)) {
                        BottomNavigationBar(tabController, items) { item ->
                            tabController.navigate(item.route) {
                                // Popping to the start destination keeps at most Home plus the
                                // chosen tab on the stack. saveState stores the popped tab's own
                                // stack, for example "Album/5" opened from Albums.
                                popUpTo(tabController.graph.findStartDestination().id) { saveState = true }
                                // Reselecting the current tab reuses its entry instead of stacking
                                // a copy.
                                launchSingleTop = true
                                // Restores the stack saved for the target tab, so returning to
                                // Albums shows "Album/5" again.
                                restoreState = true
                            }
                        }
                    }
                }
            }
        ) { padding ->
            Box(modifier = Modifier.padding(padding)) { NavGraph.render(tabController, mainVM, songsPermission, owner, navController, onPickPlaylistImage) }
        }
    }
}
