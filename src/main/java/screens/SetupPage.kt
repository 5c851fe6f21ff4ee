/*
 * The shared frame of the setup pages: a full-screen surface with a title, the page's content and
 * a full-width button. Every page passes its title and button text as string resource ids, along
 * with its own onNext.
 */
package screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/**
 * One page of the setup wizard: its title, its content and the button to the next page.
 */
@Composable
fun SetupPage(title: Int, button: Int, onNext: () -> Unit, content: @Composable ColumnScope.() -> Unit) {
    Surface(Modifier.fillMaxSize()) {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Text(stringResource(title), style = MaterialTheme.typography.headlineSmall)
            // Because it is weighted, the content column takes all the height the title and button
            // leave, which keeps the button at the bottom. The content runs in ColumnScope, so a
            // page can weight its own children.
            Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(8.dp), content = content)
            Button(onClick = onNext, modifier = Modifier.fillMaxWidth()) { Text(stringResource(button)) }
        }
    }
}
