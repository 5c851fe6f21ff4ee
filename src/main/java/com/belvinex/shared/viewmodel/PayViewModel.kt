package com.belvinex.shared.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import billing.AdEventListener
import com.belvinex.shared.livedata.SingleLiveEvent
import kotlinx.coroutines.launch

/**
 * Products, payment results, errors and restore events are exposed read-only; only this class
 * writes the backing fields.
 */
open class PayViewModel(
    application: Application,
    val payRepository: AdEventListener
) : BaseViewModel(application) {
    var hasPendingPay = false
    var isRestoring = false

    /**
     * Starts null.
     */
    private val _products = MutableLiveData<Any?>(null)
    val products: LiveData<Any?> = _products
    private val _payResult = SingleLiveEvent<Any?>()
    val payResult: LiveData<Any?> = _payResult
    private val _error = SingleLiveEvent<Any?>()
    val error: LiveData<Any?> = _error
    private val _restoreEvent = SingleLiveEvent<Any?>()
    val restoreEvent: LiveData<Any?> = _restoreEvent

    init {
        viewModelScope.launch {
        }
    }
}
