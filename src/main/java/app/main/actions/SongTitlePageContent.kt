/*
 * Renders one pager page with a song's title centered above its artist name. The class is itself
 * the page-content function, so the pager calls invoke with each page index, which picks the song
 * from the list.
 */
package app.main.actions

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp

import app.callbacks.AppHeaderText
import app.spacing.ListPadding

import com.google.accompanist.pager.PagerScope
import com.obmenia.simple.mp.compose.activities.main.MainVM
import com.obmenia.simple.mp.compose.data.data_classes.Song

class SongTitlePageContent(
	private val songs: List<Song>?,
	private val viewModel: MainVM,
) : @Composable (PagerScope, Int) -> Unit {
	@Composable
	override fun invoke(
		pageScope: PagerScope,
		page: Int,
	) {
		Column(
			modifier = Modifier.fillMaxSize(),
			verticalArrangement = Arrangement.Center,
			horizontalAlignment = Alignment.CenterHorizontally,
		) {
			// The page index must stay within the bounds of songs; a null list leaves only the
			// padding in an empty column.
			songs?.get(page)?.let { song ->
				AppHeaderText(
					modifier = Modifier,
					text = song.title,
					color = MaterialTheme.colorScheme.primary,
					fontSize = 40.sp,
				)
			}

			ListPadding()

			songs?.get(page)?.let { song ->
				val artist = viewModel.getSongArtist(song)

				// The artist is looked up through the view model, not read straight from the song.
				AppHeaderText(
					text = artist.name,
					fontSize = 30.sp,
				)
			}
		}

	}
}
