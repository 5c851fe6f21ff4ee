package app.compose.main

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.lvxingetch.somusic.R
import com.obmenia.simple.mp.compose.activities.main.MainActivity
import com.obmenia.simple.mp.compose.activities.main.MainVM
import com.obmenia.simple.mp.compose.settings.SettingsVM

/**
 * MainActivity's content: the navigation host, from "Main".
 */
class MainContent(mainVM: MainVM, settingsVM: SettingsVM, activity: MainActivity) : ComposableBody({
    val controller = rememberNavController()
    NavHost(controller, "Main") {
        composable("Main") {
            Surface(Modifier.fillMaxSize()) {
                Box(contentAlignment = Alignment.Center) { Text(stringResource(R.string.app_name)) }
            }
        }
    }
})
