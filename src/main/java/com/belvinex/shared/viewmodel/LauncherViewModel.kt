package com.belvinex.shared.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import settings.SettingsStore

/**
 * ready is exposed as a read-only StateFlow and finished as LiveData; both start false.
 */
class LauncherViewModel(
    application: Application,
    val settingsStore: SettingsStore,
    val dataStore: SettingsStore
) :
    BaseViewModel(application) {

    private val readyState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val ready: StateFlow<Boolean> = readyState.asStateFlow()
    private val consentState: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * Reset through postValue, so it can be called from any thread, but the change reaches the
     * main thread later than readyState's.
     */
    private val loadingLiveData: MutableLiveData<Boolean> = MutableLiveData(false)
    private val finishedLiveData: MutableLiveData<Boolean> = MutableLiveData(false)
    val finished: LiveData<Boolean> = finishedLiveData

    init {
        viewModelScope.launch {

        }
    }

    /**
     * Resets the ready and loading states to their initial values.
     */
    fun resetState() {
        // Reset the ready state to false
        readyState.value = false

        // Reset the loading state to false
        loadingLiveData.postValue(false)
    }
}
