/*
 * Lazily yields the default ViewModel factory of the subscribe fragment's host activity.
 */
package app.subscribe

import com.belvinex.shared.subscribe.SubscribeFragment

class SubscribeFactoryProvider(
    private val fragment: SubscribeFragment
) : () -> Any {
    override fun invoke(): Any {
        // requireActivity throws if the fragment is not attached when this runs.
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
