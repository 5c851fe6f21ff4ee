package com.belvinex.shared.viewmodel

import ads.AdHelper
import ads.event.AdEventAction
import ads.loader.AdLoader
import ads.model.AdType
import ads.observer.AdReportCoroutine
import ads.observer.EcpmReportCollector
import ads.observer.AdStateObserver
import analytics.AdAnalytics
import android.app.Application
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.belvinex.shared.livedata.SingleLiveEvent
import app.data.config.AdConfigStore
import app.data.member.MemberStore
import app.data.model.AdPriorityRequestModel
import app.data.model.EcpmReportRequest
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.prefs.DataStoreHolder

open class AdViewModel(
    application: Application,
    val adReport: AdAnalytics,
    val ecpmReport: AdAnalytics,
    val configFetch: AdHelper,
    val preferenceStorage: DataStoreHolder,
    val adPriority: AdAnalytics
) : BaseViewModel(application) {

    @JvmField
    val loadingState = MutableLiveData(false)
    val loading: LiveData<Boolean> = loadingState
    @JvmField
    val mutableAdResult: MutableLiveData<Any?> = MutableLiveData(null)
    val adResult: LiveData<Any?> = mutableAdResult

    @JvmField
    val mutableInterstitialPriority = SingleLiveEvent<Any?>()
    val interstitialPriority: LiveData<Any?> = mutableInterstitialPriority

    @JvmField
    val mutableRewardVideoPriority = SingleLiveEvent<Any?>()
    val rewardVideoPriority: LiveData<Any?> = mutableRewardVideoPriority

    var isRequesting = false
    protected var isShowing = false

    init {
        // The app and ad config, with the member info: AdStateObserver mode 1 keeps and stores them.
        viewModelScope.launch { configFetch.execute(Unit).collect(AdStateObserver(this@AdViewModel, 1)) }
    }

    /**
     * Asks the server in which order to try the ad platforms that the app has: AdStateObserver
     * mode 0 posts the answer to interstitialPriority, or to rewardVideoPriority for the reward video.
     */
    fun updateAdPriority() {
        viewModelScope.launch {
            adPriority.asFlow(AdPriorityRequestModel(AdLoader.platforms.map { it.adPlatform.id }))
                .collect(AdStateObserver(this@AdViewModel, 0))
        }
    }

    fun reportAd(
        adType: AdType,
        action: AdEventAction,
        adId: String?,
        requestId: String?,
        adn: String,
    ) {
        // An event without an error reports error code 0 and no message.
        reportAd(
            adType = adType,
            action = action,
            errorCode = 0,
            errorMsg = null,
            adId = adId,
            requestId = requestId,
            adn = adn,
        )
    }

    /** Reports one ad event (/api/ad/report): the ad's type and id, the load's request id and the platform. */
    fun reportAd(
        adType: AdType,
        action: AdEventAction,
        errorCode: Int?,
        errorMsg: String?,
        adId: String?,
        requestId: String?,
        adn: String,
    ) {
        viewModelScope.launch {
            AdReportCoroutine(this@AdViewModel, adType, action, errorCode, errorMsg, adId, requestId, adn)(this)
        }
    }

    private var retryCount = 0

    fun scheduleAdRefresh(isError: Boolean = false) {

        // A null config counts as disabled; members never get refreshes.
        if (AdConfigStore.adConfig?.isEnable != true || MemberStore.memberInfo?.isMember == true) {
            return
        }

        val refreshConfig = AdConfigStore.adConfig?.adControl ?: return
        if (!refreshConfig.autoEnable) return
        // Only errors advance the step; a normal refresh reuses the current interval.
        if (isError) retryCount++

        val loadTimes = refreshConfig.autoInterval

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
            updateAdPriority()
        }
    }

    /**
     * Reports the eCPM data of a shown ad: its platform, ad unit, eCPM and the SDK's request id for
     * it, the ad type, and the app's request id of the load.
     */
    fun reportEcpm(
        sdkName: String?,
        slotId: String?,
        ecpm: String?,
        requestId: String?,
        ritType: String?,
        adRequestId: String?
    ) {
        // Both values are required; a report missing either is logged and dropped.
        if (ecpm.isNullOrEmpty() || requestId.isNullOrEmpty()) {
            Log.d("TAds", "ecpm report ecpm=null or requestId=null")
            return // Exit the function if the ecpm or requestId is null or empty
        }

        viewModelScope.launch {
            // No bidding type is known to the app: 0.
            ecpmReport.asFlow(EcpmReportRequest(sdkName, slotId, ecpm, 0, requestId, ritType, adRequestId)).collect(EcpmReportCollector.instance)
        }
    }
}
