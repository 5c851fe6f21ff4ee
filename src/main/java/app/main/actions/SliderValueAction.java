/*
 * Zero-argument callback that resumes playback when the stored isPlaying flag is false. It then
 * seeks MainVM to the slider's current value, turned into a position by MainVM.seekPositionOf.
 */
package app.main.actions;

import androidx.compose.runtime.MutableState;

import com.obmenia.simple.mp.compose.activities.main.MainVM;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SliderValueAction implements Function0 {
    public final int variant;
    public final boolean isPlaying;
    public final MainVM mainVM;
    /**
     * The state is read at invoke time, so the latest slider value is used. isPlaying, in
     * contrast, is fixed when the object is built.
     */
    public final MutableState sliderValue;

    public SliderValueAction(boolean isPlaying, MainVM mainVM, MutableState mutableState, int variant) {
        this.variant = variant;
        this.isPlaying = isPlaying;
        this.mainVM = mainVM;
        this.sliderValue = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Every variant runs the same action.
        switch (this.variant) {
            case 0:
                // Resume runs before the seek. Because the flag is captured, a play state change
                // after construction goes unseen.
                if (!this.isPlaying) {
                    this.mainVM.resume();
                }
                // The slider holds seconds as a Number, truncated toward zero, so 12.9 seeks to
                // 12000 ms.
                this.mainVM.seekTo(MainVM.seekPositionOf((int) ((Number) this.sliderValue.getValue()).floatValue()));
                return Unit.INSTANCE;
            case 1:
                if (!this.isPlaying) {
                    this.mainVM.resume();
                }
                this.mainVM.seekTo(MainVM.seekPositionOf((int) ((Number) this.sliderValue.getValue()).floatValue()));
                return Unit.INSTANCE;
            case 2:
                if (!this.isPlaying) {
                    this.mainVM.resume();
                }
                this.mainVM.seekTo(MainVM.seekPositionOf((int) ((Number) this.sliderValue.getValue()).floatValue()));
                return Unit.INSTANCE;
            default:
                if (!this.isPlaying) {
                    this.mainVM.resume();
                }
                this.mainVM.seekTo(MainVM.seekPositionOf((int) ((Number) this.sliderValue.getValue()).floatValue()));
                return Unit.INSTANCE;
        }
    }
}
