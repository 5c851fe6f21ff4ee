/*
 * Re-runs one of three album screen composables from arguments captured at construction, in the
 * shape Compose uses for a restartable (composer, changed) callback. The kind code picks the
 * screen: 0 for AlbumScreen, 1 for ArtistAlbumScreen, anything else for FloatingAlbumScreen. It
 * also fixes which view model type the stored model is cast to.
 */
package app.albums.album;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.lifecycle.AndroidViewModel;

import app.artist.album.ArtistAlbumScreen;
import app.dorvitro.FloatingAlbumScreen;

import com.obmenia.simple.mp.compose.activities.main.MainVM;
import com.obmenia.simple.mp.compose.screens.main.albums.album.AlbumScreenVM;
import com.obmenia.simple.mp.compose.screens.main.artist.artist_album.ArtistAlbumScreenVM;
import com.obmenia.simple.mp.compose.screens.main.floating_album.FloatingAlbumScreenVM;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ScreenLambda implements Function2 {
    public final MainVM mainVM;
    /**
     * Stored as the common AndroidViewModel type and cast in invoke; it must match kind or the
     * cast throws ClassCastException.
     */
    public final AndroidViewModel model;
    public final long key;
    public final Function0 onBack;
    /**
     * Captured changed flags from the original call; invoke sets their lowest bit and passes them
     * through updateChangedFlags.
     */
    public final int flags;
    public final int kind;

    /**
     * The last two ints are in the order flags, then kind.
     */
    public ScreenLambda(MainVM vm, AndroidViewModel model, long l, Function0 function, int i, int i1) {
        kind = i1;
        this.mainVM = vm;
        this.model = model;
        this.key = l;
        this.onBack = function;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        switch (kind) {
            case 0: {
                AlbumScreenVM model = (AlbumScreenVM) this.model;
                Composer composer = (Composer) composerObj;
                ((Integer) changedObj).intValue();
                // With flags 0, the value passed to updateChangedFlags is 0 | 1 = 1.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                AlbumScreen.AlbumScreen(mainVM, model, key, onBack, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }

            case 1: {
                ArtistAlbumScreenVM model = (ArtistAlbumScreenVM) this.model;
                Composer composer = (Composer) composerObj;
                ((Integer) changedObj).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                ArtistAlbumScreen.ArtistAlbumScreen(mainVM, model, key, onBack, composer, updateChangedFlags) ;
                return Unit.INSTANCE;
            }

            // Reached for any kind other than 0 or 1.
            default: {
                FloatingAlbumScreenVM model = (FloatingAlbumScreenVM) this.model;
                Composer composer = (Composer) composerObj;
                ((Integer) changedObj).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                FloatingAlbumScreen.FloatingAlbumScreen(mainVM, model, key, onBack, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
