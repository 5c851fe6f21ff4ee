/*
 * Click handler for an option chosen in one of three settings dialogs. It carries the chosen
 * string and an action number; on invoke it hides that dialog on SettingsScreenVM and saves the
 * value through the matching setter. Every path returns Unit.
 */
package app.settings.ui;

import com.obmenia.simple.mp.compose.screens.main.settings.SettingsScreenVM;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SettingsSelectAction implements Function0 {
    public final int action;
    public final SettingsScreenVM viewModel;
    /**
     * Stored as given and passed to the chosen setter without any check.
     */
    public final String value;

    public SettingsSelectAction(SettingsScreenVM settingsScreenVM, String value, int action) {
        this.action = action;
        this.viewModel = settingsScreenVM;
        this.value = value;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Closes the matching dialog, then stores the picked option.
        switch (this.action) {
            // Codes repeat in a cycle of three: 0 and 3 handle the dark mode type, 1 and 4 the
            // theme, and 2 and any other number the color scheme, so 5 or -1 go to the color
            // scheme branch.
            case 0:
                this.viewModel.updateShowDarkModeTypeDialog(false);
                this.viewModel.updateSelectedDarkModeType(this.value);
                return Unit.INSTANCE;
            case 1:
                this.viewModel.updateShowThemeDialog(false);
                this.viewModel.updateSelectedTheme(this.value);
                return Unit.INSTANCE;
            case 2:
                this.viewModel.updateShowColorSchemeDialog(false);
                this.viewModel.updateSelectedColorScheme(this.value);
                return Unit.INSTANCE;
            case 3:
                this.viewModel.updateShowDarkModeTypeDialog(false);
                this.viewModel.updateSelectedDarkModeType(this.value);
                return Unit.INSTANCE;
            case 4:
                this.viewModel.updateShowThemeDialog(false);
                this.viewModel.updateSelectedTheme(this.value);
                return Unit.INSTANCE;
            default:
                this.viewModel.updateShowColorSchemeDialog(false);
                this.viewModel.updateSelectedColorScheme(this.value);
                return Unit.INSTANCE;
        }
    }
}
