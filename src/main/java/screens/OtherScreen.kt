/*
 * The settings page of the wizard that sits between the permissions and the light colour schemes.
 * Boolean settings are Switch rows whose change runs SettingsToggleAction with the value shown.
 * String settings are FilterChip rows that store the tapped value under their key and then set the
 * flow. Each row collects its own flow, so a change in that flow redraws it.
 */
package screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.settings.ui.SettingsToggleAction
import com.lvxingetch.somusic.R
import com.obmenia.simple.mp.compose.settings.SettingsVM
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The remaining settings: car player, screen on in car mode, artist covers, mobile data, and the
 * colour scheme with its dark-mode type.
 */
@Composable
fun OtherScreen(vm: SettingsVM, controller: NavHostController) {
    SetupPage(R.string.Other, R.string.Next, { controller.navigate("LightColorSchemes") }) {
        Toggle(R.string.CarPlayer, vm, vm.carPlayerFlow, 0)
        Toggle(R.string.KeepScreenOnInCarMode, vm, vm.keepScreenOnInCarModeFlow, 1)
        Toggle(R.string.DownloadArtistCover, vm, vm.downloadArtistCoverFlow, 2)
        Toggle(R.string.DownloadOverData, vm, vm.downloadOverDataFlow, 3)
        Choice(R.string.ColorScheme, vm, vm.colorSchemeFlow, "ColorScheme", listOf("System", "Light", "Dark"))
        Choice(R.string.DarkModeType, vm, vm.darkModeTypeFlow, "DarkModeType", listOf("Color", "Oled"))
    }
}

@Composable
private fun Toggle(label: Int, vm: SettingsVM, flow: MutableStateFlow<Boolean>, action: Int) {
    val enabled by flow.collectAsState()
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(stringResource(label), Modifier.weight(1f))
        // The action receives the value the switch showed before the tap, not the new checked
        // value that Switch passes in.
        Switch(checked = enabled, onCheckedChange = { SettingsToggleAction(vm, enabled, action).invoke() })
    }
}

@Composable
private fun Choice(label: Int, vm: SettingsVM, flow: MutableStateFlow<String>, key: String, values: List<String>) {
    val current by flow.collectAsState()
    Text(stringResource(label))
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // One chip per value, and only the chip equal to the flow's current value is selected, so
        // a stored value outside the list selects none. A tap writes the preference first and then
        // sets the flow, so the chips redraw without waiting on the store.
        for (value in values) FilterChip(
            selected = value == current,
            onClick = {
                vm.preferences.edit().putString(key, value).apply()
                flow.value = value
            },
            label = { Text(value) }
        )
    }
}
