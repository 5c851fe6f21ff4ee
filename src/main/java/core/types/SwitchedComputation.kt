package core.types

import android.graphics.Bitmap
import android.util.Base64
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.artistcover.UpdateArtistCoverJob
import com.obmenia.simple.mp.compose.data.data_classes.Album
import com.obmenia.simple.mp.compose.screens.main.artist.artist_select_cover.SelectArtistCoverScreenVM
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.launch

/**
 * One function object whose work is picked by kind; each branch casts receiver and payload to its
 * own types, so a mismatched pair fails with ClassCastException when invoked.
 */
class SwitchedComputation(
    val kind: Int,
    val receiver: Any?,
    val payload: Any?
) : () -> Any? {

    /**
     * Branches are matched by value, not by order. The kinds of the library code that was merged
     * into this class are gone: any kind with no branch of its own does nothing.
     */
    override fun invoke(): Any? = when (kind) {
        5 -> {
            val callback = receiver as (Any?) -> Any?
            val album = payload as Album
            // The callback's result is dropped; this branch always yields Unit.
            callback.invoke(album.id)
            Unit
        }

        9 -> {
            val bitmapState = receiver as MutableState<*>

            // With no bitmap selected nothing runs, and onCoverSelected is not called either.
            if (bitmapState.value != null) {
                val byteArrayOutputStream = ByteArrayOutputStream()
                val bitmap = bitmapState.value as Bitmap

                // PNG is lossless, so Android ignores the quality value of 100 here.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream)

                // Base64.DEFAULT wraps its output with line breaks, so the stored string is not a
                // single line.
                val base64Image = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT)

                val viewModel = payload as SelectArtistCoverScreenVM

                // The job gets the encoded image before onCoverSelected fires.
                viewModel.viewModelScope.launch(block = UpdateArtistCoverJob(viewModel, base64Image))

                viewModel.onCoverSelected.invoke()
            }
            Unit
        }

        else -> null
    }
}
