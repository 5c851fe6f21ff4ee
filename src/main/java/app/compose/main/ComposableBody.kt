/*
 * Lets Java code run a composable lambda by calling it with an explicit Composer and changed mask.
 * Subclasses only pass the content in.
 */
package app.compose.main

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/**
 * A composable lambda as the plain (Composer, changed) function that the Java contents build and
 * hand to rememberComposableLambda.
 */
abstract class ComposableBody(content: @Composable () -> Unit) : (Composer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS")
    private val body = content as (Composer, Int) -> Unit

    override fun invoke(composer: Composer, changed: Int) = body(composer, changed)
}
