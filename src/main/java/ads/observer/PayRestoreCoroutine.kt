package ads.observer

import com.belvinex.shared.viewmodel.PayViewModel

import kotlinx.coroutines.CoroutineScope

class PayRestoreCoroutine(
    private val viewModel: PayViewModel,
    private val payMode: Int
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val repository = viewModel.payRepository
        // Results are collected with kind 1, so they reach mutablePayResult and clear isPaying.
        repository.createOrder(payMode)
            .collect(PayViewModelCollector(viewModel, 1))
    }
}
