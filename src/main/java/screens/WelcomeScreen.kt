/*
 * The first setup page: a welcome message and a Next button that leads to the permissions page.
 */
package screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import com.lvxingetch.somusic.R

@Composable
fun WelcomeScreen(controller: NavHostController) {
    SetupPage(R.string.Welcome, R.string.Next, { controller.navigate("Permissions") }) {
        Text(stringResource(R.string.WelcomeMessage))
    }
}
