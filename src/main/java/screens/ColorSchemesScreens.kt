/*
 * The two colour-scheme pages of the setup wizard. Each gets its screen view model from the owner
 * activity, shows the current selection, and fills a LazyColumn with PaletteLambda items whose
 * clicks go to a BranchingHandler. The light page leads to DarkColorSchemes; the dark page either
 * ends the wizard or returns to Settings.
 */
package screens

import androidx.activity.ComponentActivity
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import app.callbacks.BranchingHandler
import app.callbacks.PaletteLambda
import com.lvxingetch.somusic.R
import com.obmenia.simple.mp.compose.activities.setup.ActivitySetup
import com.obmenia.simple.mp.compose.screens.setup.color_schemes.dark.SetupDarkColorSchemesScreenVM
import com.obmenia.simple.mp.compose.screens.setup.color_schemes.light.SetupLightColorSchemesScreenVM
import com.obmenia.simple.mp.compose.settings.SettingsVM

@Composable
fun LightColorSchemesScreen(controller: NavHostController, owner: ComponentActivity, activity: ComponentActivity, vm: SettingsVM) {
    // Scoped to owner, so the page reuses the activity's view model rather than one tied to this
    // navigation entry.
    val screenVM: SetupLightColorSchemesScreenVM = viewModel(owner)
    val selected by screenVM.selectedColorScheme.collectAsState()
    val onChange = BranchingHandler(5, screenVM, vm)::invoke
    SetupPage(R.string.LightColorSchemes, R.string.Next, { controller.navigate("DarkColorSchemes") }) {
        // PaletteLambda's result is called with this LazyListScope, which adds its items to the
        // list.
        LazyColumn(Modifier.weight(1f)) { PaletteLambda(1, selected, onChange)(this) }
    }
}

@Composable
fun DarkColorSchemesScreen(owner: ComponentActivity, vm: SettingsVM, controller: NavHostController, activity: ComponentActivity) {
    val screenVM: SetupDarkColorSchemesScreenVM = viewModel(owner)
    val selected by screenVM.selectedColorScheme.collectAsState()
    val onChange = BranchingHandler(3, screenVM, vm)::invoke
    // BranchingAction kind 7 (vm, activity) once BranchingAction joins the build. Opened from the
    // main screen's settings, the pickers go back there.
    val finish: () -> Unit = {
        if (activity is ActivitySetup) {
            // apply does not wait for the write to finish; the activity finishes right after it.
            vm.preferences.edit().putBoolean("setupCompleted", true).apply()
            activity.finish()
        } else controller.popBackStack("Settings", false)
    }
    SetupPage(R.string.DarkColorSchemes, R.string.Finish, finish) {
        LazyColumn(Modifier.weight(1f)) {
            // Each dark flavour gets a header row with its name, followed by its palette items;
            // each pair gives the kind passed to PaletteLambda together with that name.
            for ((kind, flavour) in listOf(2 to "Frappé", 3 to "Macchiato", 4 to "Mocha")) {
                item { Text(flavour) }
                PaletteLambda(kind, selected, onChange)(this)
            }
        }
    }
}
