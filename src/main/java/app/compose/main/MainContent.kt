package app.compose.main

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import app.permission.rememberAppState
import com.obmenia.simple.mp.compose.activities.main.MainActivity
import com.obmenia.simple.mp.compose.activities.main.MainVM
import com.obmenia.simple.mp.compose.settings.SettingsVM

/**
 * MainActivity's content: the navigation host, from "Main", with NavGraphSetup's routes.
 */
class MainContent(mainVM: MainVM, settingsVM: SettingsVM, activity: MainActivity) : ComposableBody({
    val controller = rememberNavController()
    val appState = rememberAppState()
    NavHost(controller, "Main", builder = NavGraphSetup(mainVM, appState, settingsVM, activity, controller, false) as NavGraphBuilder.() -> Unit)
})
