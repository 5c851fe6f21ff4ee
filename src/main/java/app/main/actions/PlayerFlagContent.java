/*
 * Restart lambda that, when invoked with a Composer and an Integer, calls
 * PlayerScreenComposables.flagContent again with the stored flag and flag words.
 */
package app.main.actions;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PlayerFlagContent implements Function2 {

    public final int updateFlags;
    public final int updateFlags2;
    public final boolean flag;

    public PlayerFlagContent(final boolean flag, final int flags, final int flags2) {
        this.flag = flag;
        this.updateFlags = flags;
        this.updateFlags2 = flags2;
    }

    @Override
    public final Object invoke(final Object o, final Object o1) {
        Composer composer = (Composer) o;
        ((Integer) o1).getClass();
        // ORing in 1 sets the lowest change bit, which Compose treats as a forced recompose,
        // before updateChangedFlags normalises the stored flags.
        int flags = RecomposeScopeImplKt.updateChangedFlags(updateFlags | 1);
        // The second value is passed on unchanged.
        PlayerScreenComposables.flagContent(flag, composer, flags, updateFlags2);
        return Unit.INSTANCE;
    }
}
