/*
 * Replays a call to SongItem.songContent. The constructor captures the modifier, view model, song,
 * song list, click and select callbacks and two int flag words, and each invoke forwards them with
 * the given Composer. Fields are final, so every invocation passes the same references.
 */
package app.callbacks;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.obmenia.simple.mp.compose.activities.main.MainVM;
import com.obmenia.simple.mp.compose.data.data_classes.Song;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SongContentLambda implements Function2 {

    public final Modifier modifier;
    public final MainVM viewModel;
    public final Song song;
    public final ArrayList songs;
    public final Function0 onClick;
    public final Function1 onSelect;
    public final int changedFlags;
    public final int defaultFlags;

    public SongContentLambda(Modifier modifier, MainVM viewModel, Song song, ArrayList songs, Function0 onClick, Function1 onSelect, int changedFlags, int defaultFlags) {
        this.modifier = modifier;
        this.viewModel = viewModel;
        this.song = song;
        this.songs = songs;
        this.onClick = onClick;
        this.onSelect = onSelect;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        // A first argument that is not a Composer fails the cast; the second argument is not read.
        Composer composer = (Composer)composerArg;
        // Only the lowest bit is forced on, e.g. 4 becomes 5, before updateChangedFlags converts
        // the value; defaultFlags passes through untouched.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        SongItem.songContent(this.modifier, this.viewModel, this.song, this.songs, this.onClick, this.onSelect, composer, flags, this.defaultFlags);
        return Unit.INSTANCE;
    }
}
