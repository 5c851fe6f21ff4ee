/*
 * Stores the arguments of one MainRoute.bottomNav call so Compose can replay it when its scope
 * restarts. Every field is final and set once, so each restart passes the same captured values;
 * invoke only rebuilds the two changed masks and supplies the Composer it is given.
 */
package app.ui3;

import android.content.Context;

import androidx.compose.material.BottomSheetScaffoldState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.navigation.NavHostController;

import com.google.accompanist.permissions.PermissionState;

import com.obmenia.simple.mp.compose.activities.main.MainVM;
import com.obmenia.simple.mp.compose.data.data_classes.Song;
import com.obmenia.simple.mp.compose.settings.SettingsVM;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Calls MainRoute.bottomNav again with the values captured at construction. It holds the
 * same fields as PlayerSheetLambda plus context, which is passed first.
 */
public final class BottomNavLambda implements Function2 {

  public final Context context;
  public final PermissionState state;
  public final ViewModelStoreOwner viewModelStoreOwner;
  public final MainVM mainVM;
  public final SettingsVM settingsVM;
  public final BottomSheetScaffoldState sheetState;
  public final float peekHeight;
  public final Song currentSong;
  public final List songs;
  public final List playlists;
  public final boolean showPlayer;
  public final NavHostController navController;
  public final NavHostController drawerNavController;
  public final Function0 onBack;
  public final Function0 onNavigate;
  public final boolean expanded;
  /**
   * Masks as received by the original call; restarts derive fresh masks from these rather than
   * storing updated ones.
   */
  public final int changedFlags;
  public final int changedFlags2;

  public BottomNavLambda(Context context, PermissionState state,
      ViewModelStoreOwner viewModelStoreOwner, MainVM mainVM, SettingsVM settingsVM,
      BottomSheetScaffoldState sheetState, float peekHeight, Song currentSong, List songs,
      List playlists, boolean showPlayer, NavHostController navController,
      NavHostController drawerNavController, Function0 onBack, Function0 onNavigate,
      boolean expanded, int changedFlags, int changedFlags2) {
    this.context = context;
    this.state = state;
    this.viewModelStoreOwner = viewModelStoreOwner;
    this.mainVM = mainVM;
    this.settingsVM = settingsVM;
    this.sheetState = sheetState;
    this.peekHeight = peekHeight;
    this.currentSong = currentSong;
    this.songs = songs;
    this.playlists = playlists;
    this.showPlayer = showPlayer;
    this.navController = navController;
    this.drawerNavController = drawerNavController;
    this.onBack = onBack;
    this.onNavigate = onNavigate;
    this.expanded = expanded;
    this.changedFlags = changedFlags;
    this.changedFlags2 = changedFlags2;
  }

  @Override
  public final Object invoke(Object composerArg, Object changedArg) {
    Composer composer = (Composer) composerArg;
    ((Number) changedArg).intValue();

    // OR with 1 sets bit 0, the force flag of a Compose changed mask, so the replayed call
    // recomposes instead of skipping; a stored mask of 6 becomes 7, then updateChangedFlags
    // adjusts the per-parameter bits.
    int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
    // Only the first mask carries the force bit, so the second is adjusted as stored.
    int updatedFlags2 = RecomposeScopeImplKt.updateChangedFlags(changedFlags2);

    // Arguments follow bottomNav's order; the two NavHostControllers and the two Function0
    // callbacks share types, so swapping either pair still compiles but routes them to the wrong
    // parameters.
    app.ui3.MainRoute.bottomNav(context, state, viewModelStoreOwner, mainVM, settingsVM, sheetState, peekHeight,
        currentSong, songs, playlists, showPlayer, navController, drawerNavController, onBack, onNavigate, expanded,
        composer, updatedFlags, updatedFlags2);

    // Unit.INSTANCE is the return value Function2 requires for a call with no result.
    return Unit.INSTANCE;
  }
}
