package com.obmenia.simple.mp.compose.activities.main

import android.content.Intent
import androidx.car.app.connection.CarConnection
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.compose.main.AndroidAutoStateHandler
import app.compose.main.PlaylistCoverLoader
import app.compose.main.runInterruptibleCall
import kotlinx.coroutines.Dispatchers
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

class MainActivity : ComponentActivity() {
    val mainVM: MainVM by viewModels()
    val settingsVM: SettingsVM by viewModels()
    private val carConnection by lazy { CarConnection(this).type }
    private val carObserver by lazy { Observer(AndroidAutoStateHandler(settingsVM, mainVM)::invoke) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The wizard opens over this screen until it has been finished once.
        if (!settingsVM.preferences.getBoolean("setupCompleted", false)) {
            startActivity(Intent(this, ActivitySetup::class.java))
        }
        bindService(Intent(this, SimpleMPService::class.java), mainVM.serviceConnection, BIND_AUTO_CREATE)
        // Followed while the app is away too: the handler acts only then (MainVM.appActive)
        carConnection.observeForever(carObserver)
        setContent(content = composableLambdaInstance(745432424, true, ComposeContentLambda(settingsVM, mainVM, this, 1)) as @Composable () -> Unit)
    }

    override fun onResume() {
        super.onResume()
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
        if (requestCode != 2 || resultCode != RESULT_OK || uri == null) return
        lifecycleScope.launch(Dispatchers.IO) {
            val bytes = runInterruptibleCall { contentResolver.openInputStream(uri)?.use { it.readBytes() } } ?: return@launch
            PlaylistCoverLoader(10, bytes, this@MainActivity).setCover()
        }
    }

    override fun onDestroy() {
        carConnection.removeObserver(carObserver)
        unbindService(mainVM.serviceConnection)
        super.onDestroy()
    }
}
