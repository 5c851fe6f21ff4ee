/*
 * Holds every argument of a player layout call plus two flag words and an index, and when invoked
 * with a Composer calls either the main or the alternate layout again with those same arguments.
 * Index 0 selects playerLayout and any other value selects alternatePlayerLayout. All values are
 * captured at construction in final fields, so passing different values needs a new instance.
 */
package app.main.actions;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.google.accompanist.pager.PagerState;
import com.obmenia.simple.mp.compose.activities.main.MainVM;
import com.obmenia.simple.mp.compose.data.data_classes.Song;
import com.obmenia.simple.mp.compose.screens.main.player.PlayerScreenVM;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import ua.a0_2;

// Re-invokes the player composable with updated change flags on recomposition.
public final class PlayerScreenContent implements Function2 {

    public final int index;
    public final Context context;
    public final a0_2 scope;
    public final PlayerScreenVM playerVm;
    public final MainVM mainVm;
    public final Song song;
    public final List songs;
    public final List playlists;
    public final boolean isPlaying;
    public final float sliderProgress;
    public final PagerState pagerState;
    public final PagerState pagerStateSecond;
    public final String title;
    public final String subtitle;
    public final boolean showPlayIcon;
    public final boolean isShuffled;
    public final Function0 onClose;
    /**
     * First flag word; its lowest bit is forced on before it is normalised on each invoke.
     */
    public final int updateFlags;
    /**
     * Second flag word, normalised on each invoke without any bit added.
     */
    public final int updateFlags2;

    /**
     * The last int, i3, becomes the index, while i1 and i2 are the two flag words; the remaining
     * values are stored in declaration order and forwarded in that order.
     */
    public PlayerScreenContent(final Context context, final a0_2 scope,
                               final PlayerScreenVM vm, final MainVM vm1, final Song song,
                               final List list, final List list1, final boolean z,
                               final float f, final PagerState state, final PagerState state1,
                               final String s1, final String s2, final boolean z1,
                               final boolean z2, final Function0 function,
                               final int i1, final int i2, final int i3) {
        this.index = i3;
        this.context = context;
        this.scope = scope;
        this.playerVm = vm;
        this.mainVm = vm1;
        this.song = song;
        this.songs = list;
        this.playlists = list1;
        this.isPlaying = z;
        this.sliderProgress = f;
        this.pagerState = state;
        this.pagerStateSecond = state1;
        this.title = s1;
        this.subtitle = s2;
        this.showPlayIcon = z1;
        this.isShuffled = z2;
        this.onClose = function;
        this.updateFlags = i1;
        this.updateFlags2 = i2;
    }

    @Override
    public final Object invoke(final Object first, final Object second) {
        switch (index) {
            case 0:
                Composer composer = (Composer) first;
                ((Integer) second).intValue();
                // Only the first flag word gets the forced bit; the second is normalised as is.
                // For example, stored flags 4 becomes 5 before updateChangedFlags runs.
                int flags = RecomposeScopeImplKt.updateChangedFlags(updateFlags | 1);
                int flags2 = RecomposeScopeImplKt.updateChangedFlags(updateFlags2);
                // Arguments go out in the order they were stored, with the composer and the two
                // computed flag words last.
                PlayerScreenComposables.playerLayout(context, scope, playerVm, mainVm, song, songs, playlists, isPlaying,
                        sliderProgress, pagerState, pagerStateSecond, title, subtitle,
                        showPlayIcon, isShuffled, onClose, composer, flags, flags2);

                return Unit.INSTANCE;
            default:
                Composer composer1 = (Composer) first;
                ((Integer) second).intValue();
                int flags3 = RecomposeScopeImplKt.updateChangedFlags(updateFlags | 1);
                int flags4 = RecomposeScopeImplKt.updateChangedFlags(updateFlags2);
                // Any index other than 0 runs the alternate layout with exactly the same arguments
                // and flag handling.
                PlayerScreenComposables.alternatePlayerLayout(context, scope, playerVm, mainVm, song, songs, playlists, isPlaying,
                        sliderProgress, pagerState, pagerStateSecond, title, subtitle,
                        showPlayIcon, isShuffled, onClose, composer1, flags3, flags4);

                return Unit.INSTANCE;
        }
    }
}
