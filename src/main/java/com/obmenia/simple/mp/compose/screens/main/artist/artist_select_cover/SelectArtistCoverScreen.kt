/*
 * Lets the user pick one cover from vm.covers in a grid built by coverGridContent. The pick, held
 * in vm.artistImage, shows as a 48 dp thumbnail beside Save. Save passes that bitmap and vm to
 * SwitchedComputation and is enabled only while a pick exists. The header calls onBack.
 */
package com.obmenia.simple.mp.compose.screens.main.artist.artist_select_cover

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.artistcover.coverGridContent
import app.callbacks.ClickableHeader
import com.lvxingetch.somusic.R
import com.obmenia.simple.mp.compose.activities.main.MainVM
import com.obmenia.simple.mp.compose.data.variables.SCREEN_PADDING
import com.obmenia.simple.mp.compose.data.variables.SMALL_SPACING
import core.types.SwitchedComputation

/**
 * "SelectArtistCover/{id}": the online search's covers for the artist; a tap chooses one, shown
 * beside Save, which stores it as the artist's cover and goes back.
 */
@Composable
fun SelectArtistCoverScreen(mainVM: MainVM, vm: SelectArtistCoverScreenVM, onBack: () -> Unit) {
    val covers by vm.covers.collectAsState()
    val surfaceColor by mainVM.surfaceColor.collectAsState()
    // artistImage is Compose state, so reading .value here recomposes the row whenever the pick
    // changes.
    val chosen = vm.artistImage.value
    val context = LocalContext.current
    Column {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(SCREEN_PADDING)) {
            // weight(1f) gives the header all the leftover width, which pushes the thumbnail and
            // Save to the end of the row.
            Box(modifier = Modifier.weight(1f)) { stringResource(R.string.SelectCover).ClickableHeader(onBack) }
            chosen?.let { Image(it.asImageBitmap(), contentDescription = null, modifier = Modifier.size(48.dp)) }
            Button(enabled = chosen != null, onClick = { SwitchedComputation(9, vm.artistImage, vm)() }) { Text(stringResource(R.string.Save)) }
        }
        LazyVerticalGrid(
            columns = GridCells.Adaptive(120.dp),
            modifier = Modifier.padding(SMALL_SPACING),
            content = coverGridContent(covers.orEmpty(), surfaceColor, vm, context)
        )
    }
}
