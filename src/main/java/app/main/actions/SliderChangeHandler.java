/*
 * One-argument slider callback that records the new position in a Compose state and seeks the main
 * view model to it.
 */
package app.main.actions;

import androidx.compose.runtime.MutableState;

import com.obmenia.simple.mp.compose.activities.main.MainVM;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SliderChangeHandler implements Function1 {

    public final int index;
    public final MainVM mainVm;
    public final MutableState sliderState;

    public SliderChangeHandler(final MainVM vm, final MutableState state, final int index) {
        this.index = index;
        this.mainVm = vm;
        this.sliderState = state;
    }

    @Override
    public final Object invoke(final Object o) {
        // Every index runs the same steps: the Float argument is stored as is, then truncated
        // toward zero for the seek, so 12.9 is kept in state but seeks with 12, and -0.5 seeks
        // with 0.
        switch (index) {
            case 0:
                float position = ((Float) o).floatValue();
                // State is updated before seekTo is called, so readers of the state see the new
                // value first.
                sliderState.setValue(Float.valueOf(position));
                mainVm.seekTo(MainVM.seekPositionOf((int) position));
                return Unit.INSTANCE;

            case 1:
                float f = ((Float) o).floatValue();
                sliderState.setValue(Float.valueOf(f));
                mainVm.seekTo(MainVM.seekPositionOf((int) f));
                return Unit.INSTANCE;

            case 2:
                float p = ((Float) o).floatValue();
                sliderState.setValue(Float.valueOf(p));
                mainVm.seekTo(MainVM.seekPositionOf((int) p));
                return Unit.INSTANCE;

            default:
                float pos = ((Float) o).floatValue();
                sliderState.setValue(Float.valueOf(pos));
                mainVm.seekTo(MainVM.seekPositionOf((int) pos));
                return Unit.INSTANCE;
        }
    }
}
