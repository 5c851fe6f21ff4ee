/*
 * Creates three composable lambdas once, when the class loads, and keeps them in static final
 * fields so every use shares the same instance. They wrap ButtonLambdas.INSTANCE and
 * MainScreenLambdas' text and icon lambdas.
 */
package app.compose.main;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableSingletons {
   public static final ComposableLambda buttonContent = ComposableLambdaKt.composableLambdaInstance(283890463, false, ButtonLambdas.INSTANCE);
   public static final ComposableLambda textContent = ComposableLambdaKt.composableLambdaInstance(651898419, false, MainScreenLambdas.textLambda);
   public static final ComposableLambda iconContent = ComposableLambdaKt.composableLambdaInstance(1229094132, false, MainScreenLambdas.iconLambda);
}
