/*
 * Creates once, at class load, a shared untracked ComposableLambda around ContentLambda.INSTANCE
 * under a fixed key.
 */
package app.ui3;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableHolder {
    public static final ComposableLambda content = ComposableLambdaKt.composableLambdaInstance(
            -1027521421,
            false,
            ContentLambda.INSTANCE
    );
}
