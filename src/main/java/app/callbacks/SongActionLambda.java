/*
 * Holds the arguments for one song-actions composable call and replays it. The constructor stores
 * the view model, modifier, song, player state, two booleans, the dismiss callback and two int
 * flag words. Each invoke passes them unchanged, with the supplied Composer, back into
 * SongItem.songActions. Every field is final, so repeated invocations always forward the same
 * arguments.
 */
package app.callbacks;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.obmenia.simple.mp.compose.activities.main.MainVM;
import com.obmenia.simple.mp.compose.data.data_classes.Song;

import app.ui2.ReorderableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SongActionLambda implements Function2 {

    public final MainVM viewModel;
    public final Modifier modifier;
    public final Song song;
    public final ReorderableState playerState;
    public final boolean isPlaying;
    public final boolean isShuffled;
    public final Function0 onDismiss;
    public final int changedFlags;
    public final int defaultFlags;

    public SongActionLambda(MainVM viewModel, Modifier modifier, Song song, ReorderableState playerState, boolean isPlaying, boolean isShuffled, Function0 onDismiss, int changedFlags, int defaultFlags) {
        this.viewModel = viewModel;
        this.modifier = modifier;
        this.song = song;
        this.playerState = playerState;
        this.isPlaying = isPlaying;
        this.isShuffled = isShuffled;
        this.onDismiss = onDismiss;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        // The first argument must be a Composer or the cast throws ClassCastException; the second
        // argument is never read.
        Composer composer = (Composer)composerArg;
        // Bit 0 is forced on before conversion, e.g. stored flags 6 become 7, so
        // updateChangedFlags always receives a value with its lowest bit set.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        SongItem.songActions(this.viewModel, this.modifier, this.song, this.playerState, this.isPlaying, this.isShuffled, this.onDismiss, composer, flags, this.defaultFlags);
        return Unit.INSTANCE;
    }
}
