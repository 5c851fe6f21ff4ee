/*
 * Runs the first-run setup: on creation, the activity sets its Compose content to
 * ComposeContentLambda, which is given the settings view model and the activity itself.
 */
package com.obmenia.simple.mp.compose.activities.setup

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import app.compose.main.ComposeContentLambda
import com.obmenia.simple.mp.compose.settings.SettingsVM

/**
 * The first-run wizard: welcome, permissions, other settings, light and dark colour schemes.
 */
class ActivitySetup : ComponentActivity() {
    /**
     * Scoped to this activity by viewModels(), so it is kept across configuration changes.
     */
    val settingsVM: SettingsVM by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent(content = composableLambdaInstance(-1752392624, true, ComposeContentLambda(settingsVM, this, this, 2)) as @Composable () -> Unit)
    }
}
