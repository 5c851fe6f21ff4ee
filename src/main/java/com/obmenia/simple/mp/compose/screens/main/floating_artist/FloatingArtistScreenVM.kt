/*
 * Extends ArtistScreenVM so that a missing stored cover is looked up online. loadCover tries
 * storedCover and then searchCover, both on Dispatchers.IO, and publishes the result in
 * artistCover. searchCover checks the preferences, the network type and the artist's searched flag
 * before calling DiscogsApi. It then saves either the found image (through ArtistCoverFoundUpdate)
 * or the searched mark (through ArtistCoverUpdate).
 */
package com.obmenia.simple.mp.compose.screens.main.floating_artist

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Base64
import androidx.lifecycle.viewModelScope
import app.artist.ArtistCoverUpdate
import app.artist.ArtistCoverFoundUpdate
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.obmenia.simple.mp.compose.data.responses.DiscogsApi
import com.obmenia.simple.mp.compose.data.responses.DiscogsResponse
import com.obmenia.simple.mp.compose.screens.main.artist.ArtistScreenVM
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The floating artist (from the player): the artist screen, whose cover is searched online once per
 * artist when the settings allow it ("DownloadArtistCover"; on mobile data "DownloadOverData" too).
 */
class FloatingArtistScreenVM(application: Application) : ArtistScreenVM(application) {

    /** The stored cover, else the one searched online. */
    override fun loadCover(artistId: Long, artistName: String) = viewModelScope.launch(Dispatchers.IO) {
        artistCover.value = storedCover(artistId) ?: searchCover(artistId, artistName)
    }

    /**
     * Searches the cover of an artist that was never searched: the first result that is no GIF is
     * downloaded and stored as a Base64 PNG; with none the artist is marked as searched. A search that
     * fails (no answer) leaves the artist to be searched again.
     */
    private suspend fun searchCover(artistId: Long, artistName: String): Bitmap? {
        val context = getApplication<Application>()
        val preferences = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
        if (!preferences.getBoolean("DownloadArtistCover", false)) return null
        if (onMobileData(context) && !preferences.getBoolean("DownloadOverData", false)) return null
        // A missing row counts as not yet searched, because null == true is false.
        if (artistsCoversQueries.getArtist(artistId)?.alreadyRequested == true) return null
        val call = DiscogsApi.search(context, artistName) ?: return null
        // A request that throws or returns no body gives null here, so the artist is not marked
        // and is tried again next time.
        val results = runCatching { call.execute().body() }.getOrNull()?.let { Gson().fromJson(it, DiscogsResponse::class.java).results }
            ?: return null
        // Only the URL's ending is checked, and the check is case-sensitive: with results ending
        // in x.gif and y.jpg, y.jpg is picked. Glide's blocking get() may not run on the main
        // thread, and loadCover's Dispatchers.IO meets that rule. A failed download also yields
        // null, which marks the artist as searched.
        val cover = results.firstOrNull { !it.cover_image.endsWith(".gif") }
            ?.let { runCatching { Glide.with(context).asBitmap().load(it.cover_image).submit().get() }.getOrNull() }
        if (cover == null) {
            ArtistCoverUpdate(this, artistId, 1)()
        } else {
            // PNG keeps the bitmap lossless, and it ignores the quality value of 100.
            val png = ByteArrayOutputStream().also { cover.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
            ArtistCoverFoundUpdate(this, artistId, Base64.encodeToString(png, Base64.DEFAULT), 1)()
        }
        return cover
    }

    private fun onMobileData(context: Context) = context.getSystemService(ConnectivityManager::class.java)!!.let {
        // No active network, or no capabilities for it, counts as not being on mobile data.
        it.getNetworkCapabilities(it.activeNetwork)?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true
    }
}
