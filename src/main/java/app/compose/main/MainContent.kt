package app.compose.main

import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.permission.rememberAppState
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
        // NavGraphSetup's "Main" route, until its other routes and the playlist-cover pickers
        // (MainActivityAction) are in the build
        composable("Main") { DefaultImageSpec.MainScreen(mainVM, appState, settingsVM, activity, controller, {}, {}, false) }
        composable("FloatingArtist/{id}") { FloatingRoutes(mainVM, activity, controller, 0) }
        composable("DorviTro/{albumID}") { FloatingRoutes(mainVM, activity, controller, 1) }
    }
})
