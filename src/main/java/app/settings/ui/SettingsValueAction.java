/*
 * Confirm handler for a string setting picked in a dialog: action 0 saves the value as
 * DarkModeType, and any other number saves it as ColorScheme. The value is written to SettingsVM's
 * SharedPreferences and set on the matching MutableStateFlow; only then is the corresponding
 * SettingsScreenVM dialog hidden.
 */
package app.settings.ui;

import com.obmenia.simple.mp.compose.screens.main.settings.SettingsScreenVM;
import com.obmenia.simple.mp.compose.settings.SettingsVM;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class SettingsValueAction implements Function0 {
    public final int action;
    public final SettingsVM settingsVm;
    public final String value;
    public final SettingsScreenVM viewModel;

    public SettingsValueAction(SettingsVM settingsVM, String value, SettingsScreenVM settingsScreenVM, int action) {
        this.action = action;
        this.settingsVm = settingsVM;
        this.value = value;
        this.viewModel = settingsScreenVM;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.action) {
            case 0:
                // apply stores asynchronously, so the flow can hold the new value before the write
                // reaches disk.
                settingsVm.preferences.edit().putString("DarkModeType", this.value).apply();
                MutableStateFlow mutableFlow = settingsVm.darkModeTypeFlow;
                // Retries compareAndSet with a fresh read until it succeeds. The dialog is closed
                // only inside the successful branch, so it stays open until the flow holds the
                // value.
                while (true) {
                    Object value = mutableFlow.getValue();
                    if (mutableFlow.compareAndSet(value, this.value)) {
                        this.viewModel.updateShowDarkModeTypeDialog(false);
                        return Unit.INSTANCE;
                    }
                }
            default:
                settingsVm.preferences.edit().putString("ColorScheme", this.value).apply();
                MutableStateFlow mutableFlow2 = settingsVm.colorSchemeFlow;
                while (true) {
                    Object value2 = mutableFlow2.getValue();
                    if (mutableFlow2.compareAndSet(value2, this.value)) {
                        this.viewModel.updateShowColorSchemeDialog(false);
                        return Unit.INSTANCE;
                    }
                }
        }
    }
}
