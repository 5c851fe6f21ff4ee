/*
 * Gives the restore fragment's host activity ViewModel store for kind 0, or its default creation
 * extras otherwise, reading either one only when invoked.
 */
package app.subscribe

import com.belvinex.shared.subscribe.RestoreFragment

class RestoreStoreProvider(
    private val fragment: RestoreFragment,
    private val kind: Int
) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> fragment.requireActivity().viewModelStore
            else -> fragment.requireActivity().defaultViewModelCreationExtras
        }
    }
}
