/*
 * Keeps the arguments of one MainRoute.mainScreen call so Compose can replay it when the call's
 * scope restarts. The constructor copies each value into a final field, and invoke casts its first
 * argument to the Composer, rebuilds both changed masks from the stored ones and forwards
 * everything with it. It holds the most fields of the route lambdas, adding sheetOffset to the set
 * BottomNavLambda keeps.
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
 * Calls MainRoute.mainScreen again with exactly the values captured at construction, so a
 * restart sees the same inputs as the first call.
 */
public final class MainScreenLambda implements Function2 {

  public final Context context;
  public final PermissionState state;
  public final ViewModelStoreOwner viewModelStoreOwner;
  public final MainVM mainVM;
  public final SettingsVM settingsVM;
  public final float peekHeight;
  public final BottomSheetScaffoldState sheetState;
  /**
   * A second float beside peekHeight; both sit next to sheetState, so swapping the two floats in a
   * call compiles but passes the wrong value to each.
   */
  public final float sheetOffset;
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
   * Masks exactly as given to the first call; each restart derives new masks from them and never
   * stores the result.
   */
  public final int changedFlags;
  public final int changedFlags2;

  public MainScreenLambda(Context context, PermissionState state, ViewModelStoreOwner viewModelStoreOwner,
      MainVM mainVM, SettingsVM settingsVM, float peekHeight, BottomSheetScaffoldState sheetState,
      float sheetOffset, Song currentSong, List songs, List playlists, boolean showPlayer,
      NavHostController navController, NavHostController drawerNavController,
      Function0 onBack, Function0 onNavigate, boolean expanded, int changedFlags,
      int changedFlags2) {
    this.context = context;
    this.state = state;
    this.viewModelStoreOwner = viewModelStoreOwner;
    this.mainVM = mainVM;
    this.settingsVM = settingsVM;
    this.peekHeight = peekHeight;
    this.sheetState = sheetState;
    this.sheetOffset = sheetOffset;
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
    // Bit 0 is the force flag; setting it makes the replayed mainScreen recompose rather than
    // skip. Example: a stored mask of 6 becomes 7 before updateChangedFlags rewrites the
    // per-parameter bits.
    int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
    // The second mask carries no force bit, so it is only adjusted.
    int updatedFlags2 = RecomposeScopeImplKt.updateChangedFlags(changedFlags2);

    // Order here is peekHeight, sheetState, sheetOffset, matching mainScreen rather than the sheet
    // lambdas, which put sheetState first.
    app.ui3.MainRoute.mainScreen(context, state, viewModelStoreOwner, mainVM, settingsVM, peekHeight,
        sheetState, sheetOffset, currentSong, songs, playlists, showPlayer, navController,
        drawerNavController, onBack, onNavigate, expanded, composer, updatedFlags, updatedFlags2);

    return Unit.INSTANCE;
  }
}
