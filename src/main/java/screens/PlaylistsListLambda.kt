/*
 * A singleton function over a list, a Composer and an Int whose invoke has no effect.
 */
package screens

import androidx.compose.runtime.Composer

object PlaylistsListLambda : Function3<List<*>, Composer, Int, Unit> {
    override operator fun invoke(p1: List<*>, p2: Composer, p3: Int) {
    }
}
