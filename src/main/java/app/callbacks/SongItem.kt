/*
 * Two song row layouts: a library row that plays on tap, and a queue row that a long press lets
 * you drag to a new place, with a button for its extra action.
 */
package app.callbacks

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.stringResource
import com.lvxingetch.somusic.R
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.obmenia.simple.mp.compose.activities.main.MainVM
import com.obmenia.simple.mp.compose.data.data_classes.Song
import com.obmenia.simple.mp.compose.data.variables.SCREEN_PADDING
import com.obmenia.simple.mp.compose.data.variables.SMALL_SPACING
import org.burnoutcrew.reorderable.ReorderableState
import org.burnoutcrew.reorderable.detectReorderAfterLongPress

/**
 * A song row: its picture when it has one, title, artist and length; a tap runs play.
 */
@Composable
fun SongItem(song: Song, viewModel: MainVM, play: () -> Any?) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { play() }
            .padding(horizontal = SCREEN_PADDING, vertical = SMALL_SPACING),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Songs without an image get no picture and no gap, so their title starts at the row's
        // padding.
        song.image?.let { Image(it.asImageBitmap(), null, Modifier.padding(end = SCREEN_PADDING).size(40.dp)) }
        // weight(1f) gives the texts the leftover width and keeps the length pinned to the end.
        Column(modifier = Modifier.weight(1f)) {
            Text(song.title, maxLines = 1, overflow = TextOverflow.Ellipsis)
            Text(song.artist, style = MaterialTheme.typography.bodySmall, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
        // duration is divided by 1000 with integer division, so milliseconds become whole seconds
        // before formatting; for example, 185900 gives 185.
        Text(MainVM.format(song.duration / 1000), style = MaterialTheme.typography.bodySmall)
    }
}

/**
 * A row of the player's queue: a long press starts dragging it in reorderState, the dragged row is
 * highlighted; the car layouts number the rows; the button runs onMoreOptionsClicked (move to the top).
 */
@Composable
fun SongItem(
    viewModel: MainVM,
    song: Song,
    reorderState: ReorderableState<*>,
    isCurrentlyDragged: Boolean,
    withTrackIndex: Boolean = false,
    onMoreOptionsClicked: () -> Any?
) {
    // The drag starts only after a long press, so a short tap does not move the row. The highlight
    // follows isCurrentlyDragged from the caller.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .detectReorderAfterLongPress(reorderState)
            .background(if (isCurrentlyDragged) MaterialTheme.colorScheme.surfaceVariant else Color.Transparent)
            .padding(horizontal = SCREEN_PADDING),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // indexOf finds the first equal queue entry, and 1 is added so numbering starts at 1. A
        // song held twice shows the number of its first place.
        if (withTrackIndex) Text("${viewModel.queueState.value.indexOf(song) + 1}  ")
        Text(song.title, modifier = Modifier.weight(1f), maxLines = 1, overflow = TextOverflow.Ellipsis)
        // The button's label is MoveToTop, but what happens is left to onMoreOptionsClicked.
        TextButton(onClick = { onMoreOptionsClicked() }) { Text(stringResource(R.string.MoveToTop)) }
    }
}
