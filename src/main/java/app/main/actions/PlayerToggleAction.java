/*
 * No-argument action that sets the player menu's visibility according to its index and returns
 * Unit.
 */
package app.main.actions;

import com.obmenia.simple.mp.compose.screens.main.player.PlayerScreenVM;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PlayerToggleAction implements Function0 {

    public final int index;
    public final PlayerScreenVM playerVm;

    public PlayerToggleAction(final PlayerScreenVM vm, final int index) {
        this.index = index;
        this.playerVm = vm;
    }

    @Override
    public final Object invoke() {
        // Index 1 hides the menu; index 0 and every other value show it, so only 1 ever closes it.
        switch (index) {
            case 0:
                playerVm.setMenuVisible(true);
                return Unit.INSTANCE;
            case 1:
                playerVm.setMenuVisible(false);
                return Unit.INSTANCE;
            default:
                playerVm.setMenuVisible(true);
                return Unit.INSTANCE;
        }
    }
}
