/*
 * Two identical item-scope composable lambdas, each emitting ListPadding, kept as top-level values
 * so list builders can share them.
 */
package app.dorvitro

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.components.ListPadding

val ITEM_LAMBDA_1 : @Composable LazyItemScope.() -> Unit = {
        ListPadding()
}

val ITEM_LAMBDA_2 : @Composable LazyItemScope.() -> Unit = {
        ListPadding()
}
