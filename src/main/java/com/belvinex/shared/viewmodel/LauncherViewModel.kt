package com.belvinex.shared.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import ads.observer.LauncherCheckCoroutine
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import settings.SettingsStore

/**
 * ready is exposed as a read-only StateFlow and finished as LiveData; both start false.
 */
class LauncherViewModel(
    application: Application,
    val consentRead: SettingsStore,
    val consentWrite: SettingsStore
) :
    BaseViewModel(application) {

    internal val readyState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val ready: StateFlow<Boolean> = readyState.asStateFlow()
    internal val consentState: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * Reset through postValue, so it can be called from any thread, but the change reaches the
     * main thread later than readyState's.
     */
    internal val loadingLiveData: MutableLiveData<Boolean> = MutableLiveData(false)
    internal val finishedLiveData: MutableLiveData<Boolean> = MutableLiveData(false)
    val finished: LiveData<Boolean> = finishedLiveData

    init {
        viewModelScope.launch {
            LauncherCheckCoroutine(this@LauncherViewModel, 0)(this)
        }
    }

    /**
     * Stores the consent, then marks the launcher ready and finished.
     */
    fun acceptPolicy() {
        viewModelScope.launch { LauncherCheckCoroutine(this@LauncherViewModel, 1)(this) }
    }

    /**
     * Marks in the files dir the version whose policy was accepted.
     */
    suspend fun writeReleaseFile() = withContext(Dispatchers.IO) {
        val context = getContext()
        File(context.filesDir, "release").writeText(context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: "")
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
