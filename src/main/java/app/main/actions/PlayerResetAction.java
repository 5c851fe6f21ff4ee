/*
 * No-argument action that closes the main overlay and the player menu together, returning Unit.
 */
package app.main.actions;

import com.obmenia.simple.mp.compose.activities.main.MainVM;
import com.obmenia.simple.mp.compose.screens.main.player.PlayerScreenVM;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PlayerResetAction implements Function0 {

    public final int index;
    public final MainVM mainVm;
    public final PlayerScreenVM playerVm;

    public PlayerResetAction(final MainVM vm, final PlayerScreenVM playerVm, final int index) {
        this.index = index;
        this.mainVm = vm;
        this.playerVm = playerVm;
    }

    @Override
    public final Object invoke() {
        // Both branches do the same thing, so every index hides the overlay on the main view model
        // first and then hides the player menu; both view models must be non-null.
        switch (index) {
            case 0:
                mainVm.setOverlayVisible(false);
                playerVm.setMenuVisible(false);
                return Unit.INSTANCE;
            default:
                mainVm.setOverlayVisible(false);
                playerVm.setMenuVisible(false);
                return Unit.INSTANCE;
        }
    }
}
