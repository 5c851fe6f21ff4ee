/*
 * Shows the About screen: a top bar whose back button pops the outer controller, over a LazyColumn
 * whose items AboutListContent adds.
 */
package app.screens

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import app.ui.AboutListContent
import com.lvxingetch.somusic.R
import com.obmenia.simple.mp.compose.activities.main.MainVM

/**
 * The "About" route: a list filled by AboutListContent of the given kind (0: the app's name, the
 * agreement, privacy and feedback rows, the ICP footer).
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AboutRoute(mainVM: MainVM, navController: NavHostController, kind: Int) {
    val context = LocalContext.current
    // The same AboutListContent serves as the LazyColumn's content: LazyColumn calls it with its
    // LazyListScope, which kind 0 casts and fills. remember(context, kind) keeps that instance
    // across recompositions, so a new one is built only when the context or the kind changes.
    Scaffold(topBar = {
        TopAppBar(title = { Text(stringResource(R.string.About)) }, navigationIcon = {
            IconButton(onClick = { navController.popBackStack() }) { Icon(painterResource(R.drawable.belvinex_ic_arrow_back_24), stringResource(R.string.Back)) }
        })
    }) { padding ->
        LazyColumn(Modifier.padding(padding), content = remember(context, kind) { AboutListContent(context, kind) })
    }
}
