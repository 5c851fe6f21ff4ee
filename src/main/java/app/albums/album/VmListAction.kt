/*
 * Runs one playback action on a song list through MainVM, chosen by kind: some kinds play the
 * list, kind 18 passes it to the view model's service, and the rest shuffle.
 */
package app.albums.album

import android.app.Application
import com.obmenia.simple.mp.compose.activities.main.MainVM
import com.obmenia.simple.mp.compose.data.data_classes.Song

class VmListAction(
        private val kind: Int,
        private val viewModel: MainVM,
        private val songs: List<Song>
) : () -> Unit {
    /**
     * 0..17 step 2 covers 0, 2, up to 16, so kind 16 plays, kind 17 shuffles, and kinds 18 and 19
     * are matched separately above.
     */
    override fun invoke() {
        when (kind) {
            19 -> viewModel.playSongs(songs)
            // If service is null, the safe call skips playList and nothing happens. The service
            // gets the Application context from the view model.
            18 ->
                    viewModel.service?.playList(
                            viewModel.getApplication<Application>(),
                            songs
                    )
            // the even kinds below 18 play, the odd ones and all others shuffle
            in 0..17 step 2 -> viewModel.playSongs(songs)
            else -> viewModel.shuffleSongs(songs)
        }
    }
}
