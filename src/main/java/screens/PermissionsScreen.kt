/*
 * The permissions page of the setup wizard, with one row for each runtime permission this Android
 * version needs. Each row has a grant button that asks the system for its permission. The row
 * copies the answer into a MutableStateFlow of PermissionsScreenVM and draws itself from that
 * flow. Next goes to the Other page whatever the answers are.
 */
package screens

import android.Manifest
import android.os.Build
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import com.lvxingetch.somusic.R
import com.obmenia.simple.mp.compose.activities.setup.ActivitySetup
import com.obmenia.simple.mp.compose.screens.setup.permissions.PermissionsScreenVM
import kotlinx.coroutines.flow.MutableStateFlow

@Composable
fun PermissionsScreen(setup: ActivitySetup, controller: NavHostController) {
    // Taken from the setup activity's store, so the grant flows live with the activity rather than
    // with this page.
    val vm: PermissionsScreenVM = viewModel(setup)
    SetupPage(R.string.Permissions, R.string.Next, { controller.navigate("Other") }) {
        // Android 13 split storage into media permissions and made notifications one: each system has its own rows
        if (Build.VERSION.SDK_INT < 33) PermissionRow(R.string.PermissionStorage, Manifest.permission.READ_EXTERNAL_STORAGE, vm.storageGranted)
        else {
            PermissionRow(R.string.PermissionAudio, Manifest.permission.READ_MEDIA_AUDIO, vm.audioGranted)
            PermissionRow(R.string.PermissionNotifications, Manifest.permission.POST_NOTIFICATIONS, vm.notificationGranted)
        }
    }
}

/**
 * A permission with its grant button; the view model's flow follows the system's answer.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
private fun PermissionRow(label: Int, permission: String, granted: MutableStateFlow<Boolean>) {
    val state = rememberPermissionState(permission)
    // Keyed on the status, the effect runs on the first composition and again on each change,
    // including the answer after a request.
    LaunchedEffect(state.status) { granted.value = state.status.isGranted }
    val isGranted by granted.collectAsState()
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(stringResource(label), Modifier.weight(1f))
        // The button stays enabled until the flow says granted; after that it shows Granted and
        // can't be pressed.
        Button(onClick = { state.launchPermissionRequest() }, enabled = !isGranted) {
            Text(stringResource(if (isGranted) R.string.Granted else R.string.Grant))
        }
    }
}
