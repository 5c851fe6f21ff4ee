package com.belvinex.shared.viewmodel

import ads.observer.PayViewModelCollector
import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.Companion.APPLICATION_KEY
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.data.model.CreateOrderResult
import app.data.model.ProductList
import app.pay.PayRepository
import com.belvinex.shared.livedata.SingleLiveEvent
import kotlinx.coroutines.launch

/**
 * Products, payment results, errors and restore events are exposed read-only; only
 * PayViewModelCollector writes the backing fields.
 */
open class PayViewModel(
    application: Application,
    val payRepository: PayRepository
) : BaseViewModel(application) {
    var hasPendingPay = false
    /** Set while an order is being created, so that a second tap starts no second payment. */
    var isPaying = false

    /**
     * Starts null.
     */
    val mutableProducts = MutableLiveData<ProductList?>(null)
    val products: LiveData<ProductList?> = mutableProducts
    val mutablePayResult = SingleLiveEvent<CreateOrderResult?>()
    val payResult: LiveData<CreateOrderResult?> = mutablePayResult
    /** The answer of the order check (an OrderQueryModel), despite its name. */
    val mutableError = SingleLiveEvent<Any?>()
    val error: LiveData<Any?> = mutableError
    val restoreEvent = SingleLiveEvent<Any?>()

    init {
        viewModelScope.launch {
            payRepository.fetchProducts().collect(PayViewModelCollector(this@PayViewModel, 0))
        }
    }

    /** Restores a purchase from the transaction number the user typed. */
    fun restore(transactionId: String?) {
        viewModelScope.launch {
            payRepository.recoverOrder(transactionId.orEmpty()).collect(PayViewModelCollector(this@PayViewModel, 2))
        }
    }

    /** Asks whether the order [orderSn] has been paid (back in the store from the pay app). */
    fun checkOrder(orderSn: String) {
        viewModelScope.launch {
            payRepository.queryOrder(orderSn).collect(PayViewModelCollector(this@PayViewModel, 3))
        }
    }

    companion object {
        val Factory = viewModelFactory {
            initializer { PayViewModel(this[APPLICATION_KEY]!!, PayRepository(this[APPLICATION_KEY]!!)) }
        }
    }
}
