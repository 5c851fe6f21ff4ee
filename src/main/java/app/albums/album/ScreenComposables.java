/*
 * Holds a single Compose lambda, built once at class load, that wraps
 * AlbumScreenItemLambda.instance under a fixed key.
 */
package app.albums.album;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ScreenComposables {
    public static final ComposableLambda screenLambda = ComposableLambdaKt.composableLambdaInstance(512303941, false, AlbumScreenItemLambda.instance);
}
