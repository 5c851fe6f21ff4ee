package com.obmenia.simple.mp.compose.activities.main

import android.content.Intent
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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The wizard opens over this screen until it has been finished once.
        if (!settingsVM.preferences.getBoolean("setupCompleted", false)) {
            startActivity(Intent(this, ActivitySetup::class.java))
        }
        setContent(content = composableLambdaInstance(745432424, true, ComposeContentLambda(settingsVM, mainVM, this, 1)) as @Composable () -> Unit)
    }
}
