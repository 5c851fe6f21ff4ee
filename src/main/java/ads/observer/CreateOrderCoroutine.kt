/*
 * Creates an order for one product through the pay view model's repository and feeds each result
 * to a PayViewModelCollector.
 */
package ads.observer

import com.belvinex.shared.viewmodel.PayViewModel

import kotlinx.coroutines.CoroutineScope

class CreateOrderCoroutine(
    private val viewModel: PayViewModel,
    private val productId: Int
) {
    /**
     * Suspends until the order flow completes.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        val repository = viewModel.payRepository
        // Results are collected with kind 1, so they reach mutablePayResult and clear isPaying.
        repository.createOrder(productId)
            .collect(PayViewModelCollector(viewModel, 1))
    }
}
