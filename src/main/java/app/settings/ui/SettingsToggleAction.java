package app.settings.ui;

import com.obmenia.simple.mp.compose.settings.SettingsVM;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Click handler for one boolean setting. enabled is the value the caller currently shows, and the
 * saved value is its negation.
 */
public final class SettingsToggleAction implements Function0 {
    public final int action;
    public final SettingsVM settingsVm;
    public final boolean enabled;

    public SettingsToggleAction(SettingsVM settingsVM, boolean z, int i) {
        this.action = i;
        this.settingsVm = settingsVM;
        this.enabled = z;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Each case flips one boolean setting, persists it and retries until the flow takes the new value.
        switch (this.action) {
            case 0:
                boolean z = this.enabled;
                SettingsVM settingsVM = this.settingsVm;
                // The new value is the inverse of the captured flag, not of what is stored. Two
                // handlers built with the same enabled therefore write the same value.
                boolean z2 = !z;
                // The preference is written before the flow changes, so anything reacting to the
                // flow can already read the new preference.
                settingsVM.preferences.edit().putBoolean("CarPlayer", z2).apply();
                boolean z3 = z2;
                MutableStateFlow mutableFlow = settingsVM.carPlayerFlow;
                // The value set never depends on what was read. The loop repeats only when another
                // writer changed the flow between getValue and compareAndSet.
                while (true) {
                    Object value = mutableFlow.getValue();
                    boolean z4 = z3;
                    if (mutableFlow.compareAndSet(value, Boolean.valueOf(z3))) {
                        return Unit.INSTANCE;
                    }
                    z3 = z4;
                }
            case 1:
                boolean z5 = this.enabled;
                SettingsVM settingsVM2 = this.settingsVm;
                boolean z6 = !z5;
                settingsVM2.preferences.edit().putBoolean("KeepScreenOnInCarMode", z6).apply();
                boolean z7 = z6;
                MutableStateFlow mutableFlow2 = settingsVM2.keepScreenOnInCarModeFlow;
                while (true) {
                    Object value2 = mutableFlow2.getValue();
                    boolean z8 = z7;
                    if (mutableFlow2.compareAndSet(value2, Boolean.valueOf(z7))) {
                        return Unit.INSTANCE;
                    }
                    z7 = z8;
                }
            case 2:
                boolean z9 = this.enabled;
                SettingsVM settingsVM3 = this.settingsVm;
                boolean z10 = !z9;
                settingsVM3.preferences.edit().putBoolean("DownloadArtistCover", z10).apply();
                boolean z11 = z10;
                MutableStateFlow mutableFlow3 = settingsVM3.downloadArtistCoverFlow;
                while (true) {
                    Object value3 = mutableFlow3.getValue();
                    boolean z12 = z11;
                    if (mutableFlow3.compareAndSet(value3, Boolean.valueOf(z11))) {
                        return Unit.INSTANCE;
                    }
                    z11 = z12;
                }
            // Any action other than 0-2, negatives included, toggles DownloadOverData.
            default:
                boolean z13 = this.enabled;
                SettingsVM settingsVM4 = this.settingsVm;
                boolean z14 = !z13;
                settingsVM4.preferences.edit().putBoolean("DownloadOverData", z14).apply();
                boolean z15 = z14;
                MutableStateFlow mutableFlow4 = settingsVM4.downloadOverDataFlow;
                while (true) {
                    Object value4 = mutableFlow4.getValue();
                    boolean z16 = z15;
                    if (mutableFlow4.compareAndSet(value4, Boolean.valueOf(z15))) {
                        return Unit.INSTANCE;
                    }
                    z15 = z16;
                }
        }
    }
}
