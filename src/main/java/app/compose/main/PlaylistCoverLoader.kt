package app.compose.main

import androidx.lifecycle.ViewModelProvider
import com.obmenia.simple.mp.compose.activities.main.MainActivity
import com.obmenia.simple.mp.compose.screens.main.playlists.playlist.PlaylistScreenVM
import com.obmenia.simple.mp.compose.screens.main.playlists.playlist.decodeCover
import kotlinx.coroutines.flow.update

/**
 * The cover picked for the playlist screen. context must be a MainActivity and imageBytes must be
 * non-null, or setCover throws.
 */
class PlaylistCoverLoader(private val kind: Int, private val imageBytes: ByteArray?, private val context: Any?) {
    // Base64.DEFAULT wraps lines. Decoding with the same flag restores the
    // original bytes.
    private val base64 get() = android.util.Base64.encodeToString(imageBytes!!, android.util.Base64.DEFAULT)

    suspend fun setCover() {
        val activity = context as MainActivity
        val base64Str = base64

        // A file that is no image leaves the cover as it was.
        val imageBitmap = decodeCover(base64Str) ?: return

        val viewModel = ViewModelProvider(activity)[PlaylistScreenVM::class.java]
        viewModel.imageChanged = true
        viewModel.imageDeleted = false
        viewModel.imageBase64 = base64Str

        viewModel.showDefaultImage.update { false }
        viewModel.playlistImage.update { imageBitmap }
    }
}
