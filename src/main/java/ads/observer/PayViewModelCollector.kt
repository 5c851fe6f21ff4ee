package ads.observer

import account.UserSession

import com.lvxingetch.somusic.R
import com.belvinex.shared.viewmodel.PayViewModel

import kotlinx.coroutines.flow.FlowCollector

import model.PayOrder

import results.dataOrNull
import results.errorOrNull
import results.isSuccess

import state.Failure
import state.ResultState

/**
 * kind selects how each ResultState is applied: 0 products, 1 pay result, 2 restore, any other
 * order outcome.
 */
class PayViewModelCollector(
    private val viewModel: PayViewModel,
    private val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val result = value as ResultState
        when (kind) {
            0 -> {
                // States that are neither success nor Failure are ignored in every kind.
                if (isSuccess(result)) {
                    viewModel.mutableProducts.setValue(dataOrNull(result) as List<*>?)
                } else if (result is Failure) {
                    errorOrNull(result)?.message?.let { viewModel.showToast(it) }
                }
            }
            1 -> {
                if (isSuccess(result)) {
                    val order = dataOrNull(result)
                    viewModel.mutablePayResult.setValue(order)
                    // isRestoring is cleared on both success and failure.
                    viewModel.isRestoring = false
                    return
                }
                if (result is Failure) {
                    viewModel.isRestoring = false
                    errorOrNull(result)?.message?.let { viewModel.showToast(it) }
                }
            }
            2 -> {
                if (isSuccess(result)) {
                    val msg = viewModel.context.getString(R.string.belvinex_restore_success)
                    viewModel.showToast(msg)
                    // A null order or user is passed to UserSession.update as null.
                    UserSession.update((dataOrNull(result) as PayOrder?)?.user)
                    viewModel.restoreEvent.setValue(RestoreState(true))
                    return
                }
                if (result is Failure) {
                    viewModel.restoreEvent.setValue(RestoreState(false))
                    errorOrNull(result)?.message?.let { viewModel.showToast(it) }
                }
            }
            else -> {
                if (isSuccess(result)) {
                    val order = dataOrNull(result) as PayOrder?
                    val msg = viewModel.context.getString(
                        if (order != null && order.isPaySuccess) R.string.belvinex_pay_success else R.string.belvinex_pay_failure
                    )
                    viewModel.showToast(msg)
                    UserSession.update((dataOrNull(result) as PayOrder?)?.user)
                    // The result is posted to mutableError, then mutablePayResult is reset to
                    // null.
                    viewModel.mutableError.setValue(dataOrNull(result))
                    viewModel.mutablePayResult.setValue(null)
                    return
                }
                if (result is Failure) {
                    errorOrNull(result)?.message?.let { viewModel.showToast(it) }
                }
            }
        }
    }
}
