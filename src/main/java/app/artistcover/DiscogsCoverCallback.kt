/*
 * Receives the Retrofit response of a Discogs search as a raw string and parses it with Gson into
 * `DiscogsResponse`. It publishes the results into the view model's `covers` flow. Failures are
 * only logged.
 */
package app.artistcover

import android.util.Log
import com.google.gson.Gson
import com.obmenia.simple.mp.compose.data.responses.DiscogsResponse
import com.obmenia.simple.mp.compose.screens.main.artist.artist_select_cover.SelectArtistCoverScreenVM
import kotlinx.coroutines.flow.update
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DiscogsCoverCallback(val viewModel: SelectArtistCoverScreenVM) : Callback<String> {


    override fun onFailure(call: Call<String>, throwable: Throwable) {

        Log.e("Discogs Error", "Error while getting covers", throwable)
    }

    override fun onResponse(call: Call<String>, response: Response<String>) {
        // Responses with any other status code leave `covers` unchanged.
        if(response.code() == 200){

            // This cast throws if the body is null.
            val body = response.body() as String
            val json = Gson().fromJson(body, DiscogsResponse::class.java)

            // GIF covers are left out
            viewModel.covers.update { json.results.filter { !it.cover_image.endsWith(".gif") } }
        }
    }
}
