/*
 * Builds the setup activity's body: a navigation host that starts at Welcome and gets its
 * destinations from ScreenBuilder.
 */
package setup

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import app.compose.main.ComposableBody
import com.obmenia.simple.mp.compose.activities.setup.ActivitySetup
import com.obmenia.simple.mp.compose.settings.SettingsVM
import screens.ScreenBuilder

/**
 * The setup wizard's content: its pages (ScreenBuilder kind 1) from "Welcome" on.
 */
class SetupContent(settingsVM: SettingsVM, owner: ActivitySetup, activity: ActivitySetup) : ComposableBody({
    val controller = rememberNavController()
    /**
     * The cast is unchecked; ScreenBuilder serves as the graph-builder lambda and gets the
     * controller so its pages can navigate.
     */
    @Suppress("UNCHECKED_CAST")
    NavHost(controller, "Welcome", builder = ScreenBuilder(controller, owner, activity, settingsVM) as NavGraphBuilder.() -> Unit)
})
