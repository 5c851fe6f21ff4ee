/*
 * Runs one of two flag-gated actions, chosen by index, when invoked with no arguments, and returns
 * Unit either way.
 */
package app.main.actions;

import com.obmenia.simple.mp.compose.screens.main.player.PlayerScreenVM;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ConditionalAction implements Function0 {

    public final int index;
    public final boolean flag;
    public final Object target;

    public ConditionalAction(final int i, final boolean z, final Object o) {
        this.index = i;
        this.flag = z;
        this.target = o;
    }

    @Override
    public final Object invoke() {
        // Index 0 casts target to the player view model and hides the menu only when flag is
        // false; any other index casts it to a function and calls it only when flag is true.
        switch (index) {
            case 0:
                PlayerScreenVM vm = (PlayerScreenVM) target;
                if (!flag) {
                    vm.setMenuVisible(false);
                }
                return Unit.INSTANCE;
            default:
                Function0 com = (Function0) target;
                if (flag) {
                    com.invoke();
                }
                return Unit.INSTANCE;
        }
    }
}
