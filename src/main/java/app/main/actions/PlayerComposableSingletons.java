/*
 * Builds eight composable lambda singletons once, when the class is first loaded, each wrapping
 * one shared PlayerButtonLambdas instance so the same label lambdas are reused instead of being
 * recreated on every composition.
 */
package app.main.actions;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Declared abstract, so it cannot be instantiated and its members are reached statically.
 */
public abstract class PlayerComposableSingletons {

    /**
     * Each key here is the same number the wrapped kind passes to traceEventStart, so the two stay
     * paired; false is passed as the tracked argument in all eight.
     */
    public static final ComposableLambda PlayerGoToArtistComposable =
            ComposableLambdaKt.composableLambdaInstance(
                    1888395826,
                    false,
                    PlayerButtonLambdas.PlayerGoToArtistLambda);
    public static final ComposableLambda PlayerGoToAlbumComposable =
            ComposableLambdaKt.composableLambdaInstance(
                    -580798565,
                    false,
                    PlayerButtonLambdas.PlayerGoToAlbumLambda);
    public static final ComposableLambda PlayerAddToPlaylistComposable =
            ComposableLambdaKt.composableLambdaInstance(
                    -1882712646,
                    false,
                    PlayerButtonLambdas.PlayerAddToPlaylistLambda);
    public static final ComposableLambda PlayerShowCarComposable =
            ComposableLambdaKt.composableLambdaInstance(
                    1733429495,
                    false,
                    PlayerButtonLambdas.PlayerShowCarLambda);
    /**
     * The four list-named singletons wrap kinds 4 to 7, which show the same resources as the first
     * four under different keys.
     */
    public static final ComposableLambda PlayerGoToArtistListComposable =
            ComposableLambdaKt.composableLambdaInstance(
                    2059861042,
                    false,
                    PlayerButtonLambdas.PlayerGoToArtistListLambda);
    public static final ComposableLambda PlayerGoToAlbumListComposable =
            ComposableLambdaKt.composableLambdaInstance(
                    -91669783,
                    false,
                    PlayerButtonLambdas.PlayerGoToAlbumListLambda);
    public static final ComposableLambda PlayerAddToPlaylistListComposable =
            ComposableLambdaKt.composableLambdaInstance(
                    -1184042582,
                    false,
                    PlayerButtonLambdas.PlayerAddToPlaylistListLambda);
    public static final ComposableLambda PlayerShowCarListComposable =
            ComposableLambdaKt.composableLambdaInstance(
                    1512143117,
                    false,
                    PlayerButtonLambdas.PlayerShowCarListLambda);
}
