/*
 * Replays one of three composable calls for Compose: invoke switches on kind, casts captured to
 * the type its target takes, and passes the composer with a changed mask rebuilt from the stored
 * one.
 */
package app.ui3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.navigation.NavHostController;

import com.google.accompanist.permissions.PermissionState;

import com.obmenia.simple.mp.compose.splash.SplashActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda for three composables. The kind decides both the target and the type captured
 * must have: 0 needs PermissionState, 1 needs NavHostController, and any other value needs
 * SplashActivity.
 */
public final class DispatchLambda implements Function2 {

  public final int kind;
  public final Object captured;
  public final int changedFlags;

  /**
   * Arguments come in a different order from the fields, with kind last.
   */
  public DispatchLambda(Object captured, int changedFlags, int kind) {
    this.kind = kind;
    this.captured = captured;
    this.changedFlags = changedFlags;
  }

  @Override
  public final Object invoke(Object composerArg, Object changedArg) {
    // If captured does not match the type kind expects, the cast throws ClassCastException.
    switch (kind) {
      case 0:
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        // OR with 1 sets the force bit of the changed mask so the replayed call does not skip;
        // every branch builds its mask the same way.
        app.ui3.ScreenContent.render((PermissionState) captured, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
        return Unit.INSTANCE;
      case 1:
        Composer composer1 = (Composer) composerArg;
        ((Number) changedArg).intValue();
        app.navigation.NavGraph.render((NavHostController) captured, composer1, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
        return Unit.INSTANCE;
      default:
        Composer composer2 = (Composer) composerArg;
        ((Number) changedArg).intValue();
        ((SplashActivity) captured).splashContent(composer2, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
        return Unit.INSTANCE;
    }
  }
}
