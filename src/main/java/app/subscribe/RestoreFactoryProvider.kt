/*
 * Lazily yields the default ViewModel factory of the restore fragment's host activity.
 */
package app.subscribe

import com.belvinex.shared.subscribe.RestoreFragment

class RestoreFactoryProvider(
    private val fragment: RestoreFragment
) : () -> Any {
    override fun invoke(): Any {
        // requireActivity throws if the fragment is not attached when this runs.
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
