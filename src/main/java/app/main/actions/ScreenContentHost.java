/*
 * Restart lambda for two different screens: index 0 calls PlayerScreenComposables.playerOptions
 * and any other index calls PlaylistScreens.playlistScreen. Fields are cast to that screen's
 * concrete types only inside invoke, so a mismatch between index and stored values fails there
 * with ClassCastException rather than at construction. Each call receives the main view model, the
 * stored dismiss callback, the composer and a normalised flag word.
 */
package app.main.actions;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.navigation.NavHostController;

import com.obmenia.simple.mp.compose.activities.main.MainVM;
import com.obmenia.simple.mp.compose.data.data_classes.Song;
import com.obmenia.simple.mp.compose.screens.main.player.PlayerScreenVM;
import com.obmenia.simple.mp.compose.screens.main.playlists.PlaylistsScreenVM;
import com.obmenia.simple.mp.compose.screens.main.playlists.playlist.PlaylistScreenVM;
import com.obmenia.simple.mp.compose.settings.SettingsVM;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.main.playlists.PlaylistScreens;

// The generic fields hold different types depending on the index.
public final class ScreenContentHost implements Function2 {

    public final int index;
    public final MainVM mainVm;
    public final AndroidViewModel viewModel;
    public final ViewModel playlistViewModel;
    public final Object owner;
    public final Object navController;
    public final Object navControllerSecond;
    public final Object playlistName;
    public final Function0 onDismiss;
    public final int updateFlags;

    /**
     * The second int, i2, is the index and the first, i1, the flag word; the other values are
     * stored in parameter order.
     */
    public ScreenContentHost(final MainVM vm, final AndroidViewModel model, final ViewModel model1,
                             final Object o, final Object o1, final Object o2, final Object o3,
                             final Function0 function, final int i1, final int i2) {
        this.index = i2;
        this.mainVm = vm;
        this.viewModel = model;
        this.playlistViewModel = model1;
        this.owner = o;
        this.navController = o1;
        this.navControllerSecond = o2;
        this.playlistName = o3;
        this.onDismiss = function;
        this.updateFlags = i1;
    }

    @Override
    public final Object invoke(final Object o, final Object o1) {
        switch (index) {
            case 0:
                // For index 0 the fields hold, in order, the settings and player view models, the
                // song, the playlists list, the songs list and a one-argument callback, whatever
                // their names say.
                SettingsVM settingsVm = (SettingsVM) viewModel;
                PlayerScreenVM playerVm = (PlayerScreenVM) playlistViewModel;
                Song song = (Song) owner;
                List playlists = (List) navController;
                List songs = (List) navControllerSecond;
                Function1 onAction = (Function1) playlistName;
                Composer composer = (Composer) o;
                ((Integer) o1).intValue();
                // The lowest bit is forced on before normalising, the same way in both branches.
                int flags = RecomposeScopeImplKt.updateChangedFlags(updateFlags | 1);
                PlayerScreenComposables.playerOptions(this.mainVm, settingsVm, playerVm, song, playlists,
                        songs, onAction, onDismiss, composer, flags);

                return Unit.INSTANCE;
            default:
                // Otherwise the fields hold the playlists and playlist view models, a view model
                // store owner, two navigation controllers and the playlist name string.
                PlaylistsScreenVM screenVm = (PlaylistsScreenVM) viewModel;
                PlaylistScreenVM playlistVm = (PlaylistScreenVM) playlistViewModel;
                ViewModelStoreOwner modelOwner = (ViewModelStoreOwner) owner;
                NavHostController navController1 = (NavHostController) navController;
                NavHostController navController2 = (NavHostController) navControllerSecond;
                String name = (String) playlistName;
                Composer composer1 = (Composer) o;
                ((Integer) o1).intValue();
                int flags1 = RecomposeScopeImplKt.updateChangedFlags(updateFlags | 1);
                // Arguments are passed in field order, followed by the dismiss callback, the
                // composer and the computed flags.
                PlaylistScreens.playlistScreen(this.mainVm, screenVm, playlistVm, modelOwner,
                        navController1, navController2, name, onDismiss, composer1, flags1);

                return Unit.INSTANCE;
        }
    }
}
