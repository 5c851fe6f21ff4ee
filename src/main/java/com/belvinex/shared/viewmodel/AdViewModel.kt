package com.belvinex.shared.viewmodel

import adposition.AdPosition
import adrequest.AdRequest
import ads.AdHelper
import analytics.AdAnalytics
import android.app.Application
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.belvinex.shared.livedata.SingleLiveEvent
import config.AdConfigHolder
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.data.model.MemberInfoModel
import app.prefs.DataStoreHolder

open class AdViewModel(
    application: Application,
    val adConfig: AdAnalytics,
    val analytics: AdAnalytics,
    val adHelper: AdHelper,
    val preferenceStorage: DataStoreHolder,
    val eventTracker: AdAnalytics
) : BaseViewModel(application) {

    private val _loading = MutableLiveData(false)
    val loading: LiveData<Boolean> = _loading
    private val _adResult: MutableLiveData<Any?> = MutableLiveData(null)
    val adResult: LiveData<Any?> = _adResult

    private val _adEvent = SingleLiveEvent<Any?>()
    val adEvent: LiveData<Any?> = _adEvent

    private val _ecpmEvent = SingleLiveEvent<Any?>()
    val ecpmEvent: LiveData<Any?> = _ecpmEvent

    protected var isRequesting = false
    protected var isShowing = false

    fun loadAdWithTwoPositions(
        splashPosition: AdRequest?,
        resultPosition: AdPosition?,
        customData: String?,
        userId: String?,
        adNet: String,
    ) {
        // The two-position variant always uses owner 0 and no video owner.
        loadAd(
            splashPosition = splashPosition,
            resultPosition = resultPosition,
            ownerId = 0,
            videoOwnerId = null,
            customData = customData,
            userId = userId,
            adPlatform = adNet,
        )
    }

    fun loadAd(
        splashPosition: AdRequest?,
        resultPosition: AdPosition?,
        ownerId: Int?,
        videoOwnerId: String?,
        customData: String?,
        userId: String?,
        adPlatform: String,
    ) {
        viewModelScope.launch {
        }
    }

    private var retryCount = 0

    fun scheduleAdRefresh(isError: Boolean = false) {

        // A null config counts as disabled; members never get refreshes.
        if (AdConfigHolder.adConfig?.adEnabled != true || MemberInfoModel.memberInfo?.isMember == true) {
            return
        }

        val refreshConfig = AdConfigHolder.adConfig?.refreshConfig ?: return
        if (!refreshConfig.enabled) return
        // Only errors advance the step; a normal refresh reuses the current interval.
        if (isError) retryCount++

        val loadTimes = refreshConfig.intervals

        // Example: intervals [5000, 30000] give 5000 ms with no errors, then 30000 ms after the
        // first and every later error; with no intervals the wait is 600000 ms (10 minutes).
        val delayMillis: Long = when {
            loadTimes.isNullOrEmpty() -> 10 * 60 * 1000L
            retryCount < loadTimes.size -> loadTimes[retryCount].toLong()
            else -> loadTimes.last().toLong()
        }

        viewModelScope.launch {
            // Only suspends this coroutine; it is cancelled with viewModelScope when the ViewModel
            // is cleared.
            delay(delayMillis)
        }
    }

    /**
     * Reports the eCPM data.
     */
    fun reportEcpm(
        adKey: String?,
        platformName: String?,
        ecpm: String?,
        requestId: String?,
        revenuePrecision: String?,
        currency: String?
    ) {
        // Both values are required; a report missing either is logged and dropped.
        if (ecpm.isNullOrEmpty() || requestId.isNullOrEmpty()) {
            Log.d("TAds", "ecpm report ecpm=null or requestId=null")
            return // Exit the function if the ecpm or requestId is null or empty
        }

        viewModelScope.launch {
        }
    }
}
