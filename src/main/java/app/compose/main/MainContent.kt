package app.compose.main

import androidx.compose.runtime.remember
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.permission.rememberAppState
import app.screens.AboutRoute
import app.screens.DefaultImageSpec
import com.obmenia.simple.mp.compose.activities.main.MainActivity
import com.obmenia.simple.mp.compose.activities.main.MainVM
import com.obmenia.simple.mp.compose.settings.SettingsVM

/**
 * MainActivity's content: the navigation host, from "Main".
 */
class MainContent(mainVM: MainVM, settingsVM: SettingsVM, activity: MainActivity) : ComposableBody({
    val controller = rememberNavController()
    val appState = rememberAppState()
    NavHost(controller, "Main") {
        // NavGraphSetup's routes, as far as their screens are in the build
        composable("Main") {
            DefaultImageSpec.MainScreen(
                mainVM, appState, settingsVM, activity, controller,
                remember(activity) { MainActivityAction(activity, 2) }, remember(activity) { MainActivityAction(activity, 3) }, false
            )
        }
        composable("AddSongsToPlaylist/{id}") { FloatingRoutes(mainVM, activity, controller, 4) }
        composable("AddSongToPlaylist/{id}") { FloatingRoutes(mainVM, activity, controller, 5) }
        composable("FloatingArtist/{id}") { FloatingRoutes(mainVM, activity, controller, 0) }
        composable("DorviTro/{albumID}") { FloatingRoutes(mainVM, activity, controller, 1) }
        composable("Settings") { SettingsRoute(mainVM, activity, controller) }
        composable("About") { AboutRoute(mainVM, controller, 0) }
        composable("DarkColorSchemes") { FloatingRoutes(mainVM, activity, controller, 2) }
        composable("LightColorSchemes") { FloatingRoutes(mainVM, activity, controller, 3) }
    }
})
