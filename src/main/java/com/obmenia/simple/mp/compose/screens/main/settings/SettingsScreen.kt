/*
 * Draws the settings from SettingsVM's flows, collected as state, so each row redraws when a
 * stored value changes, including changes written elsewhere. Taps go to action objects along with
 * a kind number. Switches go to SettingsToggleAction with the value they show. Dialog openers and
 * option rows go to SettingsScreenAction. OK goes to SettingsValueAction with the marked option,
 * and Cancel or dismissal goes to SettingsSelectAction with the stored value. The dialogs' open
 * flags and marked options live in SettingsScreenVM, apart from the stored values.
 */
package com.obmenia.simple.mp.compose.screens.main.settings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import app.settings.ui.SettingsItem
import app.settings.ui.SettingsScreenAction
import app.settings.ui.SettingsSelectAction
import app.settings.ui.SettingsToggleAction
import app.settings.ui.SettingsValueAction
import com.lvxingetch.somusic.R
import com.obmenia.simple.mp.compose.settings.SettingsVM

/**
 * The "Settings" route, in sections of 14 dp rounded surfaces: the four switches; the colour scheme
 * and the dark-mode type, each chosen in a dialog (OK stores the option, Cancel goes back to the
 * stored one); the light and dark colour-scheme pickers.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SettingsScreen(settingsVM: SettingsVM, navController: NavHostController, vm: SettingsScreenVM = viewModel()) {
    val carPlayer by settingsVM.carPlayerFlow.collectAsState()
    val keepScreenOn by settingsVM.keepScreenOnInCarModeFlow.collectAsState()
    val downloadCover by settingsVM.downloadArtistCoverFlow.collectAsState()
    val overData by settingsVM.downloadOverDataFlow.collectAsState()
    val colorScheme by settingsVM.colorSchemeFlow.collectAsState()
    val darkModeType by settingsVM.darkModeTypeFlow.collectAsState()
    Scaffold(topBar = {
        TopAppBar(title = { Text(stringResource(R.string.Settings)) }, navigationIcon = {
            IconButton(onClick = { navController.popBackStack() }) { Icon(painterResource(R.drawable.belvinex_ic_arrow_back_24), stringResource(R.string.Back)) }
        })
    }) { padding ->
        Column(Modifier.padding(padding).verticalScroll(rememberScrollState()).padding(16.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
            // Each switch sends its own kind, 0 to 3 from top to bottom, together with the value
            // it currently shows.
            Section {
                Toggle(R.drawable.car_player, R.string.CarPlayer, settingsVM, carPlayer, 0)
                Toggle(R.drawable.screen_on, R.string.KeepScreenOnInCarMode, settingsVM, keepScreenOn, 1)
                Toggle(R.drawable.artist_cover, R.string.DownloadArtistCover, settingsVM, downloadCover, 2)
                Toggle(R.drawable.mobile_data, R.string.DownloadOverData, settingsVM, overData, 3)
            }
            Section {
                // These rows show the stored option as their second line and open their dialogs
                // through SettingsScreenAction kinds 1 and 2.
                Link(R.drawable.color_scheme, R.string.ColorScheme, colorScheme) { SettingsScreenAction(vm, 1).invoke() }
                Link(R.drawable.dark_mode, R.string.DarkModeType, darkModeType) { SettingsScreenAction(vm, 2).invoke() }
                // The route strings must match routes registered with this NavHostController, or
                // navigate throws IllegalArgumentException.
                Link(R.drawable.light_schemes, R.string.LightColorSchemes) { navController.navigate("LightColorSchemes") }
                Link(R.drawable.dark_schemes, R.string.DarkColorSchemes) { navController.navigate("DarkColorSchemes") }
            }
        }
    }
    val showColorScheme by vm.showColorSchemeDialog.collectAsState()
    val selectedColorScheme by vm.selectedColorScheme.collectAsState()
    // The option strings double as stored values, so they must spell exactly what SettingsVM
    // stores. With first 7, the rows send kinds 7, 9 and 11 and the radio buttons 8, 10 and 12.
    // Cancel passes the stored colorScheme, not the marked option.
    if (showColorScheme) Options(R.string.ColorScheme, listOf("System", "Light", "Dark"), selectedColorScheme, vm, 7,
        { SettingsValueAction(settingsVM, selectedColorScheme, vm, 1).invoke() }, { SettingsSelectAction(vm, colorScheme, 2).invoke() })
    val showDarkModeType by vm.showDarkModeTypeDialog.collectAsState()
    val selectedDarkModeType by vm.selectedDarkModeType.collectAsState()
    // With first 3, the rows send kinds 3 and 5 and the radio buttons 4 and 6, so these kinds
    // never overlap the colour-scheme dialog's 7 to 12. In this dialog, OK and Cancel both use
    // kind 0.
    if (showDarkModeType) Options(R.string.DarkModeType, listOf("Color", "Oled"), selectedDarkModeType, vm, 3,
        { SettingsValueAction(settingsVM, selectedDarkModeType, vm, 0).invoke() }, { SettingsSelectAction(vm, darkModeType, 0).invoke() })
}

@Composable
private fun Section(content: @Composable ColumnScope.() -> Unit) {
    // Surface clips its column to the 14 dp rounded shape, so the rows' click ripples stay inside
    // the corners.
    Surface(shape = RoundedCornerShape(14.dp)) { Column(content = content) }
}

@Composable
private fun Toggle(icon: Int, title: Int, settingsVM: SettingsVM, enabled: Boolean, action: Int) {
    // The value handed to the action is the one this composition shows as selected.
    SettingsItem(painterResource(icon), stringResource(title), onClick = { SettingsToggleAction(settingsVM, enabled, action).invoke() }, selected = enabled)
}

/** A row that opens a dialog or a picker; value, when given, is what it shows as chosen. */
@Composable
private fun Link(icon: Int, title: Int, value: String? = null, onClick: () -> Unit) {
    // With no value, supportingContent is null and the item draws no second line.
    ListItem(
        headlineContent = { Text(stringResource(title)) },
        modifier = Modifier.clickable(onClick = onClick),
        supportingContent = value?.let { { Text(it) } },
        leadingContent = { Icon(painterResource(icon), null) },
    )
}

/**
 * A dialog of options, each a row and a radio button: option i selects through SettingsScreenAction
 * kinds first + 2i (the row) and first + 2i + 1 (the radio button).
 */
@Composable
private fun Options(title: Int, options: List<String>, selected: String, vm: SettingsScreenVM, first: Int, onConfirm: () -> Unit, onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onConfirm) { Text(stringResource(R.string.belvinex_ok)) } },
        dismissButton = { TextButton(onDismiss) { Text(stringResource(R.string.Cancel)) } },
        title = { Text(stringResource(title)) },
        text = {
            Column {
                // Worked: with first 3, index 1 gives 5 for the row and 6 for its radio button.
                options.forEachIndexed { index, option ->
                    val action = first + 2 * index
                    Row(Modifier.fillMaxWidth().clickable { SettingsScreenAction(vm, action).invoke() }, verticalAlignment = Alignment.CenterVertically) {
                        // An option is marked only when its text equals selected exactly, so a
                        // stored value outside options leaves every button clear.
                        RadioButton(option == selected, { SettingsScreenAction(vm, action + 1).invoke() })
                        Text(option)
                    }
                }
            }
        },
    )
}
