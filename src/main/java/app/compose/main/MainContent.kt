/*
 * Hands ComposableBody a composable lambda that remembers a nav controller and the songs
 * permission state, then gives them, with both view models and the activity, to NavGraphSetup,
 * whose result builds the NavHost's graph.
 */
package app.compose.main

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import app.permission.rememberSongsPermissionState
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.obmenia.simple.mp.compose.activities.main.MainActivity
import com.obmenia.simple.mp.compose.activities.main.MainVM
import com.obmenia.simple.mp.compose.settings.SettingsVM

/**
 * MainActivity's content: the navigation host, from "Main", with NavGraphSetup's routes.
 */
@OptIn(ExperimentalPermissionsApi::class)
class MainContent(mainVM: MainVM, settingsVM: SettingsVM, activity: MainActivity) : ComposableBody({
    val controller = rememberNavController()
    val songsPermission = rememberSongsPermissionState()
    /**
     * The cast needs NavGraphSetup to be a NavGraphBuilder.() -> Unit; if it is not, the cast
     * throws ClassCastException when this composes.
     */
    NavHost(controller, "Main", builder = NavGraphSetup(mainVM, songsPermission, settingsVM, activity, controller, false) as NavGraphBuilder.() -> Unit)
})
