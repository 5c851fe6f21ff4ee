/*
 * Resumes AdLoader's splash chain when invoked and passes back the shared cursor and the original
 * arguments, so the next enabled provider loads into the same container.
 */
package ads.loader

import android.content.Context
import android.view.ViewGroup
import ads.events.AdEventListener
import kotlin.jvm.internal.Ref.IntRef

internal class SplashFallback(
    private val i: IntRef,
    private val platforms: List<AdProvider>,
    private val activity: Context,
    private val container: ViewGroup,
    private val requestId: String,
    private val listener: AdEventListener,
    private val onComplete: () -> Unit,
) : () -> Unit {

    override fun invoke() {
        AdLoader.tryNextSplash(i, platforms, activity, container, requestId, listener, onComplete)
    }
}
