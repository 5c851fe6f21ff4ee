/*
 * Builds a single Retrofit call for an artist search at the base URL kept in the app's own
 * preferences. The body comes back as a raw String through the scalars converter, and the call is
 * returned without being run.
 */
package com.obmenia.simple.mp.compose.data.responses

import android.content.Context
import androidx.core.content.ContextCompat
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The online artist-cover search. No host is in the code: the base URL is the "CoverSearchUrl"
 * setting, and without it nothing is searched.
 */
interface DiscogsApi {
    /**
     * Relative to the base URL, with the artist name added as the q query parameter.
     */
    @GET("database/search?type=artist")
    fun searchArtist(@Query("q") artistName: String): Call<String>

    companion object {
        const val COVER_SEARCH_URL = "CoverSearchUrl"

        /** The search for [artistName], or null when no base URL is set. */
        fun search(context: Context, artistName: String): Call<String>? {
            // The preferences file is named after the package. A missing key returns null before
            // any Retrofit object is built. Retrofit rejects a base URL with a path that doesn't
            // end in "/".
            val url = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE).getString(COVER_SEARCH_URL, null)
                ?: return null
            // callbacks on the main thread, as Retrofit gives them on a device
            return Retrofit.Builder().baseUrl(url).addConverterFactory(ScalarsConverterFactory.create())
                .callbackExecutor(ContextCompat.getMainExecutor(context)).build()
                .create(DiscogsApi::class.java).searchArtist(artistName)
        }
    }
}
