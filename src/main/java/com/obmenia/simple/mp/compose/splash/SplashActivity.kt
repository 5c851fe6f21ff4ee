package com.obmenia.simple.mp.compose.splash

import android.content.Intent
import android.os.Bundle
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
import androidx.lifecycle.viewmodel.viewModelFactory
import com.belvinex.shared.viewmodel.LauncherViewModel
import com.lvxingetch.somusic.R
import com.obmenia.simple.mp.compose.activities.main.MainActivity
import kotlinx.coroutines.launch
import settings.SettingsStore
import settings.dataStore

/**
 * The launcher: asks for the privacy consent on the first launch, then opens the main screen.
 */
class SplashActivity : ComponentActivity() {
    val launcherViewModel: LauncherViewModel by viewModels {
        viewModelFactory {
            initializer { SettingsStore(application.dataStore).let { LauncherViewModel(application, it, it) } }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The splash ad (BranchingAction's splash branch) joins with the ads; until then the
        // next screen opens as soon as the consent is known.
        launcherViewModel.finished.observe(this) { if (it && !isFinishing) openNextScreen() }
        setContent { splashContent() }
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun splashContent() {
        val askConsent by launcherViewModel.consentState.collectAsState()
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { Text(stringResource(R.string.app_name)) }
        if (!askConsent) return
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        val scope = rememberCoroutineScope()
        ModalBottomSheet(onDismissRequest = { finish() }, sheetState = sheetState) {
            Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                Text(stringResource(R.string.PrivacyPolicyTitle))
                Text(stringResource(R.string.PrivacyPolicyMessage))
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                    TextButton(onClick = { finish() }) { Text(stringResource(R.string.Disagree)) }
                    Button(onClick = {
                        scope.launch { sheetState.hide() }.invokeOnCompletion { BranchingHandler(10, sheetState, this@SplashActivity).invoke(it) }
                    }) { Text(stringResource(R.string.Agree)) }
                }
            }
        }
    }

    fun openNextScreen() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }
}
