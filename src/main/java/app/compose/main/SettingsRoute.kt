/*
 * Maps the graph's settings route onto SettingsScreen.
 */
package app.compose.main

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.obmenia.simple.mp.compose.activities.main.MainActivity
import com.obmenia.simple.mp.compose.activities.main.MainVM
import com.obmenia.simple.mp.compose.screens.main.settings.SettingsScreen

/**
 * The main graph's "Settings" route: the settings screen on the activity's settings.
 */
@Composable
fun SettingsRoute(mainVM: MainVM, activity: MainActivity, navController: NavHostController) {
    // The settings view model comes from the activity rather than a parameter, so every visit
    // works on the same instance.
    SettingsScreen(activity.settingsVM, navController)
}
