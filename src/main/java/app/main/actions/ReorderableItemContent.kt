/*
 * Builds the content of one row in a reorderable song queue, returned as a BoxScope lambda that
 * the reorderable list calls with the row's drag flag.
 */
package app.main.actions

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import app.callbacks.SongItem
import org.burnoutcrew.reorderable.ReorderableState

import com.obmenia.simple.mp.compose.activities.main.MainVM
import com.obmenia.simple.mp.compose.data.data_classes.Song

// variant selects the player layout: 0 landscape car, 1 landscape, 2 portrait car, 3 portrait
fun ReorderableItemContent(
	viewModel: MainVM,
	song: Song,
	reorderState: ReorderableState<*>,
	index: Int,
	songs: List<Song>,
	variant: Int,
): @Composable BoxScope.(Boolean) -> Unit {
	// The 'scope' is an implicit BoxScope for the item content.
	return { isCurrentlyDragged ->
		val onMoreOptionsClicked = remember(song, index, viewModel, songs) {
			// Kept across recompositions while only the drag flag changes, and rebuilt when the
			// song, index, view model or list changes.
			QueueSongAction(viewModel, index, song, songs, variant)
		}
		when (variant) {
			// Only variants 0 and 2 show the track index; any other value, even one outside 0 to
			// 3, gets the plain row.
			0, 2 -> SongItem(
				viewModel = viewModel,
				song = song,
				reorderState = reorderState,
				isCurrentlyDragged = isCurrentlyDragged,
				withTrackIndex = true,
				onMoreOptionsClicked = onMoreOptionsClicked
			)
			else -> SongItem(
				viewModel = viewModel,
				song = song,
				reorderState = reorderState,
				isCurrentlyDragged = isCurrentlyDragged,
				onMoreOptionsClicked = onMoreOptionsClicked
			)
		}
	}
}
