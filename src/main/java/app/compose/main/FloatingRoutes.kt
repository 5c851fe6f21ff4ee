package app.compose.main

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.obmenia.simple.mp.compose.activities.main.MainActivity
import com.obmenia.simple.mp.compose.activities.main.MainVM
import screens.DarkColorSchemesScreen
import screens.LightColorSchemesScreen

/**
 * The main graph's routes that NavGraphSetup hands an index: 2 and 3 are the dark and light
 * colour-scheme pickers that Settings opens.
 */
@Composable
fun FloatingRoutes(mainVM: MainVM, activity: MainActivity, navController: NavHostController, index: Int) {
    when (index) {
        2 -> DarkColorSchemesScreen(activity, activity.settingsVM, navController, activity)
        3 -> LightColorSchemesScreen(navController, activity, activity, activity.settingsVM)
    }
}
