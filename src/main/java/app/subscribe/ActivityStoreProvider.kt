/*
 * Returns, at call time, the store activity's ViewModel store when kind is 0, and its default
 * creation extras for any other kind.
 */
package app.subscribe

import com.belvinex.shared.subscribe.StoreActivity

class ActivityStoreProvider(
    private val activity: StoreActivity,
    private val kind: Int
) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
