/*
 * Click handler that maps a fixed action number to one call on SettingsScreenVM and returns Unit.
 * Numbers 0 to 2 open the theme, color scheme and dark mode type dialogs. Higher numbers pick a
 * fixed dark mode type or color scheme value.
 */
package app.settings.ui;

import com.obmenia.simple.mp.compose.screens.main.settings.SettingsScreenVM;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SettingsScreenAction implements Function0 {
    public final int action;
    public final SettingsScreenVM viewModel;

    public SettingsScreenAction(SettingsScreenVM settingsScreenVM, int action) {
        this.action = action;
        this.viewModel = settingsScreenVM;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The codes come in pairs with the same effect: 3 and 4 select "Color", 5 and 6 "Oled", 7
        // and 8 "System", 9 and 10 "Light". Code 11 and every unlisted value, negatives included,
        // select "Dark", so 12 or -1 behaves like 11.
        switch (this.action) {
            case 0:
                this.viewModel.updateShowThemeDialog(true);
                return Unit.INSTANCE;
            case 1:
                this.viewModel.updateShowColorSchemeDialog(true);
                return Unit.INSTANCE;
            case 2:
                this.viewModel.updateShowDarkModeTypeDialog(true);
                return Unit.INSTANCE;
            case 3:
                this.viewModel.updateSelectedDarkModeType("Color");
                return Unit.INSTANCE;
            case 4:
                this.viewModel.updateSelectedDarkModeType("Color");
                return Unit.INSTANCE;
            case 5:
                this.viewModel.updateSelectedDarkModeType("Oled");
                return Unit.INSTANCE;
            case 6:
                this.viewModel.updateSelectedDarkModeType("Oled");
                return Unit.INSTANCE;
            case 7:
                // From 7 on, the target switches from the dark mode type to the color scheme.
                this.viewModel.updateSelectedColorScheme("System");
                return Unit.INSTANCE;
            case 8:
                this.viewModel.updateSelectedColorScheme("System");
                return Unit.INSTANCE;
            case 9:
                this.viewModel.updateSelectedColorScheme("Light");
                return Unit.INSTANCE;
            case 10:
                this.viewModel.updateSelectedColorScheme("Light");
                return Unit.INSTANCE;
            case 11:
                this.viewModel.updateSelectedColorScheme("Dark");
                return Unit.INSTANCE;
            default:
                this.viewModel.updateSelectedColorScheme("Dark");
                return Unit.INSTANCE;
        }
    }
}
