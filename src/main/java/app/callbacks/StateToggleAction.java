/*
 * Writes a Boolean into a MutableState when invoked, with the action fixed at construction by
 * mode: 0 stores true, 1 stores false, and 2 or any other value flips the current value.
 */
package app.callbacks;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StateToggleAction implements Function0 {
    public final int mode;
    public final MutableState state;

    public StateToggleAction(MutableState state, int mode) {
        this.mode = mode;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                MutableState target = this.state;
                boolean value = true;
                target.setValue(value);
                return Unit.INSTANCE;
            }

            case 1: {
                MutableState target = this.state;
                boolean value = false;
                target.setValue(value);
                return Unit.INSTANCE;
            }

            case 2: {
                MutableState target = this.state;
                // Flipping unboxes the current value, so the state must already hold a non-null
                // Boolean or this throws; e.g. false becomes true.
                target.setValue(!((Boolean)target.getValue()).booleanValue());
                return Unit.INSTANCE;
            }

            // Any mode outside 0 to 2, such as 7, behaves exactly like mode 2.
            default: {
                MutableState target = this.state;
                target.setValue(!((Boolean)target.getValue()).booleanValue());
                return Unit.INSTANCE;
            }
        }
    }
}
