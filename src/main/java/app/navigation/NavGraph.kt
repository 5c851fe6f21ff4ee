package app.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import app.permission.AppState
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.obmenia.simple.mp.compose.activities.main.MainVM
import com.obmenia.simple.mp.compose.screens.main.home.HomeScreen

/**
 * The main screen's tabs, switched by the bottom navigation.
 */
object NavGraph {
    @OptIn(ExperimentalPermissionsApi::class)
    @Composable
    fun render(navController: NavHostController, mainVM: MainVM, appState: AppState) {
        NavHost(navController, startDestination = "Home") {
            composable("Home") { HomeScreen(mainVM, appState) }
        }
    }
}
