/*
 * Hosts the main Compose screen and ties it to the music service, the car connection, ads and
 * membership state for the activity's lifetime. onCreate binds the service through mainVM's
 * connection, starts following the car connection, sets the content and wires the ad chain. In
 * that chain, a fetched config starts ads if none run yet and then asks for the ad priority, whose
 * answers go to MainActivityObserver. onResume and onPause flip mainVM.appActive, and onDestroy
 * undoes the observer and the binding.
 */
package com.obmenia.simple.mp.compose.activities.main

import android.content.Intent
import androidx.car.app.connection.CarConnection
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.compose.main.AndroidAutoStateHandler
import app.compose.main.PlaylistCoverLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.launch
import com.obmenia.simple.mp.compose.services.SimpleMPService
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import app.compose.main.ComposeContentLambda
import com.obmenia.simple.mp.compose.activities.setup.ActivitySetup
import com.obmenia.simple.mp.compose.settings.SettingsVM
import ads.AdHelper
import analytics.AdAnalytics
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.albums.CollectorLambda
import app.compose.main.MainActivityObserver
import app.data.member.MemberStore
import app.data.model.AdConfigModel
import ads.loader.AdLoader
import com.obmenia.simple.mp.compose.MyApplication
import app.data.model.AdPriorityRequestModel
import app.data.model.EcpmReportRequest
import app.prefs.DataStoreHolder
import com.belvinex.shared.viewmodel.AdViewModel
import com.belvinex.shared.viewmodel.AppVerifierViewModel
import com.belvinex.shared.viewmodel.AppVerifierViewModel.Companion.verifySignature
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import params.AdReportParams
import settings.dataStore

class MainActivity : ComponentActivity() {
    val mainVM: MainVM by viewModels()
    val settingsVM: SettingsVM by viewModels()
    /**
     * The factory builds AdViewModel from wrappers that each adapt a lambda. Each lambda casts its
     * argument to the request type it expects, so any other type throws ClassCastException.
     */
    private val adModel: AdViewModel by viewModels {
        viewModelFactory {
            initializer {
                AdViewModel(
                    application,
                    adReport = AdAnalytics(application) {
                        (it as AdReportParams).run {
                            // Missing report fields become empty strings and a missing adStatus
                            // becomes 0; adErrorCode is passed on as it is.
                            reportAd(adType.orEmpty(), adStatus ?: 0, adErrorCode, adErrorMsg.orEmpty(), adId.orEmpty(), requestId.orEmpty(), adn.orEmpty())
                        }
                    },
                    ecpmReport = AdAnalytics(application) { reportEcpm(it as EcpmReportRequest) },
                    configFetch = AdHelper(application) { fetchConfig() },
                    preferenceStorage = DataStoreHolder(application.dataStore),
                    adPriority = AdAnalytics(application) { updateAdPriority(it as AdPriorityRequestModel) },
                )
            }
        }
    }

    // No expected digest is in the app: the check stays in force and warns of any readable certificate.
    private val verifierViewModel: AppVerifierViewModel by viewModels {
        viewModelFactory { initializer { AppVerifierViewModel(application, AdHelper(application) { fetchVerifier() }, "") } }
    }
    /** Whether the member info shows a membership (MainActivityObserver kind 2 follows it). */
    val isVip = MutableStateFlow(false)
    private val carConnection by lazy { CarConnection(this).type }
    /**
     * Both lazies give one stable instance each, so removeObserver in onDestroy receives the same
     * observer that observeForever registered.
     */
    private val carObserver by lazy { Observer(AndroidAutoStateHandler(settingsVM, mainVM)::invoke) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The wizard opens over this screen until it has been finished once.
        if (!settingsVM.preferences.getBoolean("setupCompleted", false)) {
            startActivity(Intent(this, ActivitySetup::class.java))
        }
        // BIND_AUTO_CREATE creates the service if needed; the matching unbindService is in
        // onDestroy.
        bindService(Intent(this, SimpleMPService::class.java), mainVM.serviceConnection, BIND_AUTO_CREATE)
        // Followed while the app is away too: the handler acts only then (MainVM.appActive)
        carConnection.observeForever(carObserver)
        setContent(content = composableLambdaInstance(745432424, true, ComposeContentLambda(settingsVM, mainVM, this, 1)) as @Composable () -> Unit)
        // Server start-up: the config (AdViewModel's), then the ad priority for it, once the ads'
        // provider is built and started; the signature check, locally and by the server's verifier.
        adModel.adResult.observe(this) {
            if (it == null) return@observe
            // When MyApplication already started ads from a stored config, platforms is non-empty
            // and the priority is requested at once. Otherwise the priority request waits for
            // startAds's onDone callback, and null results are skipped before this point.
            if (AdLoader.platforms.isEmpty()) (application as MyApplication).startAds(it as AdConfigModel) { adModel.updateAdPriority() }
            else adModel.updateAdPriority()
        }
        // The priority's answers start the interstitial or the reward video.
        adModel.interstitialPriority.observe(this, Observer(MainActivityObserver(this, MainActivityObserver.SUCCESS_INTERSTITIAL)::invoke))
        adModel.rewardVideoPriority.observe(this, Observer(MainActivityObserver(this, MainActivityObserver.SUCCESS_REWARD_VIDEO)::invoke))
        val memberChanged = MainActivityObserver(this, 2)
        // The collection runs in lifecycleScope, so it stops when the activity is destroyed; every
        // member change goes to the same observer instance.
        lifecycleScope.launch { MemberStore.changes.collect { memberChanged(it) } }
        verifierViewModel.verifySignature(this)
        // The verifier's flow is collected in the same scope, so it too ends with the activity.
        lifecycleScope.launch { verifierViewModel.adHelper.execute(Unit).collect(CollectorLambda(2, verifierViewModel, this@MainActivity)) }
    }

    fun getAdViewModel() = adModel

    /** The view model of the main screen's state (the ad chains' ends use it). */
    fun getViewModel() = mainVM

    override fun onResume() {
        super.onResume()
        // Together with onPause, this keeps appActive true only while the activity is resumed.
        mainVM.appActive.value = true
    }

    override fun onPause() {
        mainVM.appActive.value = false
        super.onPause()
    }

    /** The playlist cover picked through MainActivityAction's request code 2, read and decoded off the main thread. */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        // Other request codes, a cancelled pick and an empty result all return before any work
        // starts.
        if (requestCode != 2 || resultCode != RESULT_OK || uri == null) return
        lifecycleScope.launch(Dispatchers.IO) {
            // runInterruptible lets cancellation of lifecycleScope interrupt the blocking read.
            // readBytes holds the whole image in memory, use closes the stream, and a null stream
            // ends the job with no cover set.
            val bytes = runInterruptible { contentResolver.openInputStream(uri)?.use { it.readBytes() } } ?: return@launch
            PlaylistCoverLoader(10, bytes, this@MainActivity).setCover()
        }
    }

    override fun onDestroy() {
        // The car observer and the service binding are released before super.onDestroy, mirroring
        // their setup in onCreate.
        carConnection.removeObserver(carObserver)
        unbindService(mainVM.serviceConnection)
        super.onDestroy()
    }
}
