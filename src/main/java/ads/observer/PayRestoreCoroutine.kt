package ads.observer

import com.belvinex.shared.viewmodel.PayViewModel

import kotlinx.coroutines.CoroutineScope

import pay.PayRepository
import pay.PayRequestBlock

class PayRestoreCoroutine(
    private val viewModel: PayViewModel,
    private val payMode: Int
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val holder = viewModel.repositoryHolder
        val repository = holder.a as PayRepository
        // Results are collected with kind 1, so they reach mutablePayResult and clear isRestoring.
        com.bumptech.glide.c_2.o(PayRequestBlock(repository, payMode, null))
            .collect(PayViewModelCollector(viewModel, 1))
    }
}
