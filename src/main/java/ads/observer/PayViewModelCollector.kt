/*
 * Applies each AppResult from a flow to a PayViewModel, with the branch fixed at construction by
 * kind. Values arrive as Any? and are cast to AppResult, then success data is cast to the model
 * that kind expects: ProductList, CreateOrderResult or OrderQueryModel. Restore and order-query
 * successes also push member info into MemberStore before the view model is updated. Each Error
 * shows its message as a toast when one is present.
 */
package ads.observer

import app.data.member.MemberStore
import app.data.model.CreateOrderResult
import app.data.model.OrderQueryModel
import app.data.model.ProductList
import app.result.AppResult
import app.result.Error

import com.lvxingetch.somusic.R
import com.belvinex.shared.viewmodel.PayViewModel

import kotlinx.coroutines.flow.FlowCollector

import results.dataOrNull
import results.errorOrNull
import results.isSuccess

/**
 * kind selects how each AppResult is applied: 0 products, 1 pay result, 2 restore, any other
 * order outcome.
 */
class PayViewModelCollector(
    private val viewModel: PayViewModel,
    private val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Any emitted value that is not an AppResult makes this cast throw ClassCastException,
        // ending collection.
        val result = value as AppResult
        when (kind) {
            0 -> {
                // States that are neither success nor Error are ignored in every kind.
                if (isSuccess(result)) {
                    viewModel.mutableProducts.setValue(dataOrNull(result) as ProductList?)
                } else if (result is Error) {
                    errorOrNull(result)?.message?.let { viewModel.showToast(it) }
                }
            }
            1 -> {
                if (isSuccess(result)) {
                    val order = dataOrNull(result) as CreateOrderResult?
                    viewModel.mutablePayResult.setValue(order)
                    // isPaying is cleared on both success and failure.
                    viewModel.isPaying = false
                    // Returning here keeps a success from also reaching the Error check below.
                    return
                }
                if (result is Error) {
                    viewModel.isPaying = false
                    errorOrNull(result)?.message?.let { viewModel.showToast(it) }
                }
            }
            2 -> {
                if (isSuccess(result)) {
                    // The restore success toast is shown before MemberStore and restoreEvent are
                    // updated.
                    val msg = viewModel.getContext().getString(R.string.belvinex_restore_success)
                    viewModel.showToast(msg)
                    // A null order or member info is passed to MemberStore.update as null.
                    MemberStore.update((dataOrNull(result) as OrderQueryModel?)?.memberInfo)
                    // The restore outcome is sent as RecoveryResult(true) on success and
                    // RecoveryResult(false) on Error, so observers get a result either way.
                    viewModel.restoreEvent.setValue(RecoveryResult(true))
                    return
                }
                if (result is Error) {
                    viewModel.restoreEvent.setValue(RecoveryResult(false))
                    errorOrNull(result)?.message?.let { viewModel.showToast(it) }
                }
            }
            else -> {
                if (isSuccess(result)) {
                    val order = dataOrNull(result) as OrderQueryModel?
                    val msg = viewModel.getContext().getString(
                        if (order != null && order.isPaySuccess) R.string.belvinex_pay_success else R.string.belvinex_pay_failure
                    )
                    viewModel.showToast(msg)
                    MemberStore.update((dataOrNull(result) as OrderQueryModel?)?.memberInfo)
                    // The same success data is read again from the result for the member update
                    // and for mutableError.
                    viewModel.mutableError.setValue(dataOrNull(result))
                    // Clearing mutablePayResult after the query resets any pay result stored by
                    // kind 1.
                    viewModel.mutablePayResult.setValue(null)
                    return
                }
                if (result is Error) {
                    errorOrNull(result)?.message?.let { viewModel.showToast(it) }
                }
            }
        }
    }
}
