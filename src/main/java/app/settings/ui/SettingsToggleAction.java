/*
 * Click handler for the four boolean switches on the settings screen, chosen by action number: 0
 * is CarPlayer, 1 KeepScreenOnInCarMode, 2 DownloadArtistCover, and any other value
 * DownloadOverData. Each key string is paired with its own MutableStateFlow on SettingsVM, so the
 * preference and the flow are changed together.
 */
package app.settings.ui;

import com.obmenia.simple.mp.compose.settings.SettingsVM;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class SettingsToggleAction implements Function0 {
    public final int action;
    public final SettingsVM settingsVm;
    public final boolean enabled;

    public SettingsToggleAction(SettingsVM settingsVM, boolean enabled, int action) {
        this.action = action;
        this.settingsVm = settingsVM;
        this.enabled = enabled;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Each case flips one boolean setting, persists it and retries until the flow takes the new value.
        switch (this.action) {
            case 0:
                // The new value comes from the captured enabled flag, not from the stored
                // preference, so enabled true writes false. Running the same instance twice writes
                // false twice rather than toggling back.
                boolean carPlayer = !this.enabled;
                // apply queues the disk write and returns at once, so the flow update below does
                // not wait for it.
                settingsVm.preferences.edit().putBoolean("CarPlayer", carPlayer).apply();
                MutableStateFlow mutableFlow = settingsVm.carPlayerFlow;
                // compareAndSet succeeds only if the flow still holds the value just read. If
                // another thread changed it in between, the loop reads again, and it exits once
                // the new value is in.
                while (true) {
                    Object value = mutableFlow.getValue();
                    if (mutableFlow.compareAndSet(value, carPlayer)) {
                        return Unit.INSTANCE;
                    }
                }
            case 1:
                boolean keepScreenOn = !this.enabled;
                settingsVm.preferences.edit().putBoolean("KeepScreenOnInCarMode", keepScreenOn).apply();
                MutableStateFlow mutableFlow2 = settingsVm.keepScreenOnInCarModeFlow;
                while (true) {
                    Object value2 = mutableFlow2.getValue();
                    if (mutableFlow2.compareAndSet(value2, keepScreenOn)) {
                        return Unit.INSTANCE;
                    }
                }
            case 2:
                boolean downloadArtistCover = !this.enabled;
                settingsVm.preferences.edit().putBoolean("DownloadArtistCover", downloadArtistCover).apply();
                MutableStateFlow mutableFlow3 = settingsVm.downloadArtistCoverFlow;
                while (true) {
                    Object value3 = mutableFlow3.getValue();
                    if (mutableFlow3.compareAndSet(value3, downloadArtistCover)) {
                        return Unit.INSTANCE;
                    }
                }
            default:
                boolean downloadOverData = !this.enabled;
                settingsVm.preferences.edit().putBoolean("DownloadOverData", downloadOverData).apply();
                MutableStateFlow mutableFlow4 = settingsVm.downloadOverDataFlow;
                while (true) {
                    Object value4 = mutableFlow4.getValue();
                    if (mutableFlow4.compareAndSet(value4, downloadOverData)) {
                        return Unit.INSTANCE;
                    }
                }
        }
    }
}
