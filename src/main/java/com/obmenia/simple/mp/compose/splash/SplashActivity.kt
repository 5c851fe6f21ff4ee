/*
 * Decides what follows launch. LauncherViewModel reports through consentState whether to show the
 * consent sheet, and through finished when the consent is settled. The first true from finished
 * runs showSplashAd once. That either gives the ad container to AdLoader, with openNextScreen as
 * its finish callback, or opens MainActivity at once. Disagree, or dismissing the sheet, finishes
 * the activity without opening anything.
 */
package com.obmenia.simple.mp.compose.splash

import adlistener.SplashAdListener
import ads.loader.AdLoader
import ads.platform.AdPlatform
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.initializer
import app.callbacks.BranchingHandler
import app.data.config.AdConfigStore
import app.data.member.MemberStore
import androidx.lifecycle.viewmodel.viewModelFactory
import com.belvinex.shared.viewmodel.LauncherViewModel
import com.lvxingetch.somusic.R
import com.obmenia.simple.mp.compose.activities.main.MainActivity
import java.util.UUID
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import settings.SettingsStore
import settings.dataStore

/**
 * The launcher: asks for the privacy consent on the first launch, then shows the splash ad or opens
 * the main screen.
 */
class SplashActivity : ComponentActivity() {
    val launcherViewModel: LauncherViewModel by viewModels {
        viewModelFactory {
            // One SettingsStore over the app's DataStore fills both of LauncherViewModel's store
            // parameters.
            initializer { SettingsStore(application.dataStore).let { LauncherViewModel(application, it, it) } }
        }
    }

    /** Where the splash ad shows, over the content. */
    val adContainer by lazy { FrameLayout(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Once the consent is known (the accept may tell it twice), the splash branch runs once.
        launcherViewModel.finished.observe(this) {
            if (!it) return@observe
            launcherViewModel.finished.removeObservers(this)
            showSplashAd()
        }
        setContent { splashContent() }
        // Added after setContent, so the ad container lies over the Compose content and fills the
        // window.
        addContentView(adContainer, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
    }

    /**
     * BranchingAction's splash branch (kind else; first this activity, second the config's splash
     * priority), standing here until BranchingAction joins the build. A member, ads off or the
     * splash option off open the next screen directly.
     */
    private fun showSplashAd() {
        val config = AdConfigStore.adConfig
        // A missing config or splash option counts as off; missing member info counts as not a
        // member, so it doesn't block the ad.
        if (config?.isEnable == true && MemberStore.memberInfo?.isMember != true && config.splashAd?.isEnable == true) {
            // The splash priority names the platforms by their place in AdPlatform.
            val available = AdLoader.sortPlatforms(config.splashPriority?.mapNotNull { AdPlatform.entries.getOrNull(it)?.id })
            // splash.SplashCallback(activity, 1): every platform failed
            val onFinish = ::openNextScreen
            // An index with no AdPlatform entry is dropped. When sortPlatforms returns nothing,
            // the next screen opens at once.
            if (available.isEmpty()) onFinish()
            else AdLoader.tryNextSplash(Ref.IntRef(), available, this, adContainer, UUID.randomUUID().toString(), SplashAdListener(this), onFinish)
            // Returns so openNextScreen doesn't also run here; on the ad path it is reached only
            // through onFinish.
            return
        }
        openNextScreen()
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun splashContent() {
        val askConsent by launcherViewModel.consentState.collectAsState()
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { Text(stringResource(R.string.app_name)) }
        // Until consent is asked for, only the app name shows.
        if (!askConsent) return
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        val scope = rememberCoroutineScope()
        // Dismissing the sheet by swiping it away or tapping outside finishes the activity, the
        // same as Disagree.
        ModalBottomSheet(onDismissRequest = { finish() }, sheetState = sheetState) {
            Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                Text(stringResource(R.string.PrivacyPolicyTitle))
                Text(stringResource(R.string.PrivacyPolicyMessage))
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                    TextButton(onClick = { finish() }) { Text(stringResource(R.string.Disagree)) }
                    // Agree hides the sheet first. invokeOnCompletion then passes BranchingHandler
                    // the completion cause: null after a normal hide, or a CancellationException
                    // if the scope was cancelled.
                    Button(onClick = {
                        scope.launch { sheetState.hide() }.invokeOnCompletion { BranchingHandler(10, sheetState, this@SplashActivity).invoke(it) }
                    }) { Text(stringResource(R.string.Agree)) }
                }
            }
        }
    }

    fun openNextScreen() {
        startActivity(Intent(this, MainActivity::class.java))
        // finish removes the splash from the back stack, so Back in MainActivity doesn't return
        // here.
        finish()
    }
}
