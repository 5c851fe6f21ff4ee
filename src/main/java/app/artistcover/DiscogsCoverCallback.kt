package app.artistcover

import android.util.Log
import com.obmenia.simple.mp.compose.data.responses.DiscogsResponse
import com.obmenia.simple.mp.compose.screens.main.artist.artist_select_cover.SelectArtistCoverScreenVM
import gc.e
import gc.h_2
import gc.t0_2
import i3.m_2
import kotlinx.coroutines.flow.update

class DiscogsCoverCallback(val viewModel: SelectArtistCoverScreenVM) : h_2{


    override fun r(call: e, throwable: Throwable) {

        Log.e("Discogs Error", "Error while getting ")
    }

    override fun t(call: e, response: t0_2) {
        if(response.a.d == 200){

            val body = response.b as String
            val json = m_2().b(body) as DiscogsResponse

            // GIF covers are left out
            viewModel.covers.update { _ -> json.copy(results = json.results.filter { !it.cover_image.endsWith(".gif") }).results }
        }
    }
}
