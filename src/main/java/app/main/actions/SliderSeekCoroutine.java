/*
 * Runs a slider seek: it optionally writes a pending slider value into a Compose state and then
 * seeks the main view model to whatever that state holds. invoke builds a fresh copy through
 * create with the given continuation and runs invokeSuspend on it at once. All four index values
 * follow the same steps and return Unit.
 */
package app.main.actions;

import androidx.compose.runtime.MutableState;

import com.obmenia.simple.mp.compose.activities.main.MainVM;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SliderSeekCoroutine extends r7.j_2 implements Function2 {

    public final int index;
    public final boolean flag;
    public final float sliderValue;
    public final MainVM mainVm;
    public final MutableState sliderState;

    public SliderSeekCoroutine(final boolean z, final float f, final MainVM vm,
                               final MutableState state, final p7.c_2 continuation, final int i) {
        super(2, continuation);
        this.index = i;
        this.flag = z;
        this.sliderValue = f;
        this.mainVm = vm;
        this.sliderState = state;
    }

    /**
     * Returns a new instance carrying the same flag, value, view model, state and continuation;
     * indices 0 to 2 are kept and any other becomes 3, which takes the same path.
     */
    @Override
    public final p7.c_2 create(final Object value, final p7.c_2 continuation) {
        switch (index) {
            case 0:
                return new SliderSeekCoroutine(flag, sliderValue, mainVm, sliderState,
                        continuation, 0);

            case 1:
                return new SliderSeekCoroutine(flag, sliderValue, mainVm, sliderState,
                        continuation, 1);

            case 2:
                return new SliderSeekCoroutine(flag, sliderValue, mainVm, sliderState,
                        continuation, 2);

            default:
                return new SliderSeekCoroutine(flag, sliderValue, mainVm, sliderState,
                        continuation, 3);
        }
    }

    @Override
    public final Object invoke(final Object o, final Object o1) {
        switch (index) {
            case 0:
                return ((SliderSeekCoroutine) create((ua.a0_2) o, (p7.c_2) o1))
                        .invokeSuspend(Unit.INSTANCE);

            case 1:
                return ((SliderSeekCoroutine) create((ua.a0_2) o, (p7.c_2) o1))
                        .invokeSuspend(Unit.INSTANCE);

            case 2:
                return ((SliderSeekCoroutine) create((ua.a0_2) o, (p7.c_2) o1))
                        .invokeSuspend(Unit.INSTANCE);

            default:
                return ((SliderSeekCoroutine) create((ua.a0_2) o, (p7.c_2) o1))
                        .invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(final Object data) {
        switch (index) {
            case 0:
                q7.a_2 result = q7.a_2.COROUTINE_SUSPENDED;
                n2.c_2.F(data);
                // When flag is false the stored sliderValue replaces the state; when it is true
                // the state is left alone and its current value drives the seek. For example, flag
                // false with 30.7 stores 30.7 and seeks with 30, while flag true with a state of
                // 10.0 seeks with 10.
                if (!flag) {
                    sliderState.setValue(sliderValue);
                }
                // Reading the value back from the state, rather than using sliderValue directly,
                // makes both flag cases seek to the position the state shows; the cast to int
                // truncates toward zero.
                int seconds = (int) ((Number) sliderState.getValue()).floatValue();
                mainVm.seekTo(MainVM.seekPositionOf(seconds));

                return Unit.INSTANCE;

            case 1:
                result = q7.a_2.COROUTINE_SUSPENDED;
                n2.c_2.F(data);
                if (!flag) {
                    sliderState.setValue(sliderValue);
                }
                seconds = (int) ((Number) sliderState.getValue()).floatValue();
                mainVm.seekTo(MainVM.seekPositionOf(seconds));

                return Unit.INSTANCE;

            case 2:
                result = q7.a_2.COROUTINE_SUSPENDED;
                n2.c_2.F(data);
                if (!flag) {
                    sliderState.setValue(sliderValue);
                }
                seconds = (int) ((Number) sliderState.getValue()).floatValue();
                mainVm.seekTo(MainVM.seekPositionOf(seconds));

                return Unit.INSTANCE;

            default:
                result = q7.a_2.COROUTINE_SUSPENDED;
                n2.c_2.F(data);
                if (!flag) {
                    sliderState.setValue(sliderValue);
                }
                seconds = (int) ((Number) sliderState.getValue()).floatValue();
                mainVm.seekTo(MainVM.seekPositionOf(seconds));

                return Unit.INSTANCE;
        }
    }
}
