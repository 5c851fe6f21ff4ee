package app.main.actions;

import androidx.compose.runtime.MutableState;

import com.obmenia.simple.mp.compose.activities.main.MainVM;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Applies the slider value to playback through MainVM. isPlaying is captured when this object is
 * built, so a play or pause change made after that is not seen here.
 */
public final class SliderValueAction implements Function0 {
    public final int variant;
    public final boolean isPlaying;
    public final MainVM mainVM;
    public final MutableState sliderValue;

    public SliderValueAction(boolean z, MainVM mainVM, MutableState mutableState, int i) {
        this.variant = i;
        this.isPlaying = z;
        this.mainVM = mainVM;
        this.sliderValue = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Every variant runs the same action.
        switch (this.variant) {
            case 0:
                boolean booleanValue = this.isPlaying;
                MainVM mainVM = this.mainVM;
                // Resuming before the seek means applying the slider while paused also starts
                // playback, at the new position.
                if (!booleanValue) {
                    mainVM.resume();
                }
                // The slider holds seconds as a Number, truncated toward zero, so 12.9 seeks to
                // 12000 ms.
                mainVM.seekTo(MainVM.seekPositionOf((int) ((Number) this.sliderValue.getValue()).floatValue()));
                return Unit.INSTANCE;
            case 1:
                boolean booleanValue2 = this.isPlaying;
                MainVM mainVM2 = this.mainVM;
                if (!booleanValue2) {
                    mainVM2.resume();
                }
                mainVM2.seekTo(MainVM.seekPositionOf((int) ((Number) this.sliderValue.getValue()).floatValue()));
                return Unit.INSTANCE;
            case 2:
                boolean booleanValue3 = this.isPlaying;
                MainVM mainVM3 = this.mainVM;
                if (!booleanValue3) {
                    mainVM3.resume();
                }
                mainVM3.seekTo(MainVM.seekPositionOf((int) ((Number) this.sliderValue.getValue()).floatValue()));
                return Unit.INSTANCE;
            default:
                boolean booleanValue4 = this.isPlaying;
                MainVM mainVM4 = this.mainVM;
                if (!booleanValue4) {
                    mainVM4.resume();
                }
                mainVM4.seekTo(MainVM.seekPositionOf((int) ((Number) this.sliderValue.getValue()).floatValue()));
                return Unit.INSTANCE;
        }
    }
}
