/*
 * Replays one MainRoute.topBar call for Compose from values captured at construction. invoke casts
 * the first argument to the Composer, sets the force bit on the stored mask, adjusts it with
 * updateChangedFlags and forwards the captured values in topBar's order.
 */
package app.ui3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.navigation.NavHostController;

import com.google.accompanist.permissions.PermissionState;

import com.obmenia.simple.mp.compose.activities.main.MainVM;
import com.obmenia.simple.mp.compose.settings.SettingsVM;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Calls MainRoute.topBar again with the values captured at construction. It carries one
 * changed mask, unlike the sheet and screen lambdas, which carry two.
 */
public final class TopBarLambda implements Function2 {

  /**
   * mainVM comes first here, unlike the other route lambdas, matching topBar's parameter order.
   */
  public final MainVM mainVM;
  public final PermissionState state;
  public final SettingsVM settingsVM;
  public final ViewModelStoreOwner viewModelStoreOwner;
  public final NavHostController navController;
  public final Function0 onBack;
  public final Function0 onNavigate;
  public final boolean showPlayer;
  /**
   * The single changed mask from the original call; topBar takes one mask, so no second is kept.
   */
  public final int changedFlags;

  public TopBarLambda(MainVM mainVM, PermissionState state, SettingsVM settingsVM, ViewModelStoreOwner viewModelStoreOwner,
      NavHostController navController, Function0 onBack, Function0 onNavigate, boolean showPlayer, int changedFlags) {
    this.mainVM = mainVM;
    this.state = state;
    this.settingsVM = settingsVM;
    this.viewModelStoreOwner = viewModelStoreOwner;
    this.navController = navController;
    this.onBack = onBack;
    this.onNavigate = onNavigate;
    this.showPlayer = showPlayer;
    this.changedFlags = changedFlags;
  }

  @Override
  public final Object invoke(Object composerArg, Object changedArg) {
    Composer composer = (Composer) composerArg;
    ((Number) changedArg).intValue();
    // Bit 0 forces the replay to recompose; a stored mask of 4 becomes 5 before adjustment.
    int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);

    app.ui3.MainRoute.topBar(mainVM, state, settingsVM, viewModelStoreOwner, navController, onBack, onNavigate,
        showPlayer, composer, updatedFlags);

    // Function2 needs a return value; Unit.INSTANCE marks that there is none.
    return Unit.INSTANCE;
  }
}
