/*
 * Eight shared two-argument lambdas each draw a single text label through AppHeaderText, using a
 * string resource resolved in the current composition. Each instance is fixed to a kind when it is
 * constructed, and invoke switches on that kind to choose both the resource id and the trace key.
 * Kinds 0–3 and 4–7 show the same four resources in the same order (GoToArtist, GoToAlbum,
 * AddToPlaylist, ShowCarPlayer) but carry different trace keys. PlayerComposableSingletons wraps
 * each shared instance under a matching key, so callers reach these lambdas through that class.
 */
package app.main.actions;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.res.StringResources_androidKt;

import app.callbacks.AppHeaderText;
import com.lvxingetch.somusic.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Composable label lambdas for the player screen's menu entries; each kind shows one string resource.
public final class PlayerButtonLambdas implements Function2 {

    /**
     * Kinds 0 through 3; the int given to the constructor is the kind that invoke switches on, so
     * each constant's number decides which resource it renders.
     */
    public static final PlayerButtonLambdas PlayerGoToArtistLambda = new PlayerButtonLambdas(0);
    public static final PlayerButtonLambdas PlayerGoToAlbumLambda = new PlayerButtonLambdas(1);
    public static final PlayerButtonLambdas PlayerAddToPlaylistLambda = new PlayerButtonLambdas(2);
    public static final PlayerButtonLambdas PlayerShowCarLambda = new PlayerButtonLambdas(3);
    /**
     * Kinds 4 through 7 render the same resources as 0 through 3; only the trace key differs, so
     * swapping the two groups would change tracing but not the text shown.
     */
    public static final PlayerButtonLambdas PlayerGoToArtistListLambda = new PlayerButtonLambdas(4);
    public static final PlayerButtonLambdas PlayerGoToAlbumListLambda = new PlayerButtonLambdas(5);
    public static final PlayerButtonLambdas PlayerAddToPlaylistListLambda = new PlayerButtonLambdas(6);
    public static final PlayerButtonLambdas PlayerShowCarListLambda = new PlayerButtonLambdas(7);

    /**
     * Any value other than 0 to 6 falls through to the default branch, which renders the same
     * resource as kind 7.
     */
    public final int kind;

    public PlayerButtonLambdas(final int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(final Object first, final Object second) {
        switch (kind) {
            case 0: {
                Composer composer = (Composer) first;
                int changed = ((Number) second).intValue();
                // When the low two bits of the flags equal 2 and the composer allows skipping, the
                // body is skipped and the previous output kept. For example, flags 6 gives 6 & 3 =
                // 2 and may skip, while flags 0 or 1 always render.
                if ((changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Trace start and end are emitted only while a trace is running; the key
                    // passed here equals the key this kind is registered under in
                    // PlayerComposableSingletons.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1888395826, changed, -1, "com.obmenia.simple.mp.compose.screens.main.player.ComposableSingletons$PlayerScreenKt.lambda-1.<anonymous> (PlayerScreen.kt:451)");
                    }

                    // The label text is resolved with stringResource against this composer; the
                    // other arguments, nulls, zeros and the trailing 0 and 125, are identical in
                    // every kind, so only the resource id changes between branches.
                    AppHeaderText.render(null, StringResources_androidKt.stringResource(R.string.GoToArtist, composer, 0), 0L, 0L, null, 0, 0, composer, 0, 125);
                    // Closes the trace event opened above under the same running-trace check, so
                    // start and end stay paired.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }

                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) first;
                int changed = ((Number) second).intValue();
                if ((changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-580798565, changed, -1, "com.obmenia.simple.mp.compose.screens.main.player.ComposableSingletons$PlayerScreenKt.lambda-2.<anonymous> (PlayerScreen.kt:462)");
                    }

                    AppHeaderText.render(null, StringResources_androidKt.stringResource(R.string.GoToAlbum, composer, 0), 0L, 0L, null, 0, 0, composer, 0, 125);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }

                return Unit.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer) first;
                int changed = ((Number) second).intValue();
                if ((changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1882712646, changed, -1, "com.obmenia.simple.mp.compose.screens.main.player.ComposableSingletons$PlayerScreenKt.lambda-3.<anonymous> (PlayerScreen.kt:473)");
                    }

                    // Kind 2 resolves AddToPlaylist; the skip check and trace calls around it
                    // follow the same pattern as kind 0.
                    AppHeaderText.render(null, StringResources_androidKt.stringResource(R.string.AddToPlaylist, composer, 0), 0L, 0L, null, 0, 0, composer, 0, 125);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }

                return Unit.INSTANCE;
            }
            case 3: {
                Composer composer = (Composer) first;
                int changed = ((Number) second).intValue();
                if ((changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1733429495, changed, -1, "com.obmenia.simple.mp.compose.screens.main.player.ComposableSingletons$PlayerScreenKt.lambda-4.<anonymous> (PlayerScreen.kt:486)");
                    }

                    // Kind 3 shows ShowCarPlayer, the same resource that the default branch shows
                    // for kind 7.
                    AppHeaderText.render(null, StringResources_androidKt.stringResource(R.string.ShowCarPlayer, composer, 0), 0L, 0L, null, 0, 0, composer, 0, 125);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }

                return Unit.INSTANCE;
            }
            // Kind 4 opens the second group: the same GoToArtist resource as kind 0, but under its
            // own trace key.
            case 4: {
                Composer composer = (Composer) first;
                int changed = ((Number) second).intValue();
                if ((changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(2059861042, changed, -1, "com.obmenia.simple.mp.compose.screens.main.player.ComposableSingletons$PlayerScreenKt.lambda-5.<anonymous> (PlayerScreen.kt:1419)");
                    }

                    AppHeaderText.render(null, StringResources_androidKt.stringResource(R.string.GoToArtist, composer, 0), 0L, 0L, null, 0, 0, composer, 0, 125);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }

                return Unit.INSTANCE;
            }
            case 5: {
                Composer composer = (Composer) first;
                int changed = ((Number) second).intValue();
                if ((changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-91669783, changed, -1, "com.obmenia.simple.mp.compose.screens.main.player.ComposableSingletons$PlayerScreenKt.lambda-6.<anonymous> (PlayerScreen.kt:1430)");
                    }

                    AppHeaderText.render(null, StringResources_androidKt.stringResource(R.string.GoToAlbum, composer, 0), 0L, 0L, null, 0, 0, composer, 0, 125);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }

                return Unit.INSTANCE;
            }
            case 6: {
                Composer composer = (Composer) first;
                int changed = ((Number) second).intValue();
                if ((changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1184042582, changed, -1, "com.obmenia.simple.mp.compose.screens.main.player.ComposableSingletons$PlayerScreenKt.lambda-7.<anonymous> (PlayerScreen.kt:1441)");
                    }

                    AppHeaderText.render(null, StringResources_androidKt.stringResource(R.string.AddToPlaylist, composer, 0), 0L, 0L, null, 0, 0, composer, 0, 125);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }

                return Unit.INSTANCE;
            }
            // Default covers kind 7 and any out-of-range kind, rendering ShowCarPlayer.
            default: {
                Composer composer = (Composer) first;
                int changed = ((Number) second).intValue();
                if ((changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1512143117, changed, -1, "com.obmenia.simple.mp.compose.screens.main.player.ComposableSingletons$PlayerScreenKt.lambda-8.<anonymous> (PlayerScreen.kt:1454)");
                    }

                    AppHeaderText.render(null, StringResources_androidKt.stringResource(R.string.ShowCarPlayer, composer, 0), 0L, 0L, null, 0, 0, composer, 0, 125);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }

                return Unit.INSTANCE;
            }
        }
    }
}
