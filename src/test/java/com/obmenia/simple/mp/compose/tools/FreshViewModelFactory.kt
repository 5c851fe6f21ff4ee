package com.obmenia.simple.mp.compose.tools

import androidx.lifecycle.ViewModelProvider
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Before each test (a Robolectric plugin, listed in META-INF/services): lifecycle's
 * AndroidViewModelFactory keeps the first Application it is given in a static, which outlives the
 * test that made it; forgetting it gives each test's view models that test's own application.
 */
class FreshViewModelFactory : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance")
            .apply { isAccessible = true }.set(null, null)
    }
}
