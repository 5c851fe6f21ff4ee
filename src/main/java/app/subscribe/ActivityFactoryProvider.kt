/*
 * Supplies the store activity's default ViewModel factory lazily, only when the function is
 * invoked.
 */
package app.subscribe

import com.belvinex.shared.subscribe.StoreActivity

class ActivityFactoryProvider(
    private val activity: StoreActivity
) : () -> Any {
    override fun invoke(): Any {
        return activity.defaultViewModelProviderFactory
    }
}
