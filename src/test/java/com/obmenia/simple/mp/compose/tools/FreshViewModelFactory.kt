/*
 * Resets two pieces of static library state by reflection before each Robolectric test, so one
 * test's leftovers cannot reach the next.
 */
package com.obmenia.simple.mp.compose.tools

import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.lifecycle.ViewModelProvider
import kotlin.coroutines.ContinuationInterceptor
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Before each test (a Robolectric plugin, listed in META-INF/services): lifecycle's
 * AndroidViewModelFactory keeps the first Application it is given in a static, which outlives the
 * test that made it; forgetting it gives each test's view models that test's own application.
 * Compose's main-thread dispatcher is a static too: a test that ends just after a state write (a
 * click with nothing after it) leaves its post in the main looper, which Robolectric empties, and the
 * dispatcher waits on that post for ever, so no later write outside a composition is ever applied
 * (Compose never idles); running the post's callback does what the dropped post would have done.
 */
class FreshViewModelFactory : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        // With the static field set to null, the factory is built afresh from the next Application
        // it is given.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance")
            .apply { isAccessible = true }.set(null, null)
        // Main is a lazy property. The dispatcher is touched only if it was already created, since
        // one that was never made has no post waiting.
        val main = AndroidUiDispatcher::class.java.getDeclaredField("Main\$delegate").apply { isAccessible = true }.get(null) as Lazy<*>
        if (main.isInitialized()) (AndroidUiDispatcher::class.java.getDeclaredField("dispatchCallback")
            .apply { isAccessible = true }.get(AndroidUiDispatcher.Main[ContinuationInterceptor]) as Runnable).run()
    }
}
