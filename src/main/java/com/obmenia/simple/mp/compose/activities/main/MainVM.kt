/*
 * Holds the main screen's state as flows and links it to the playback service. loadSongs fills
 * songsState from the media store, or from the Realm cache when the store can't be queried. The
 * play methods set the playlist, queue, shuffle and index flows, then emit the index on
 * playRequest. The collector in serviceConnection starts once a binder arrives, reads those flows
 * and hands them to the service. updateFromService and the once-a-second progress job copy the
 * service's state back. Without a linked service, a play request waits in playRequest's replay
 * cache.
 */
package com.obmenia.simple.mp.compose.activities.main

import android.app.Application
import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import android.database.Cursor
import android.graphics.Bitmap
import android.provider.MediaStore
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.images.BitmapLoader
import com.obmenia.simple.mp.compose.services.SimpleMPService
import coroutine.bindService
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.burnoutcrew.reorderable.ItemPosition
import com.obmenia.simple.mp.compose.data.data_classes.Album
import com.obmenia.simple.mp.compose.data.data_classes.Artist
import com.obmenia.simple.mp.compose.data.data_classes.Song
import com.obmenia.simple.mp.compose.data.mongodb.getMongoRealm
import com.obmenia.simple.mp.compose.data.mongodb.items.CachedAlbum
import com.obmenia.simple.mp.compose.data.mongodb.items.CachedArtist
import com.obmenia.simple.mp.compose.data.mongodb.items.CachedSong
import com.obmenia.simple.mp.compose.data.mongodb.queries.CacheQueries
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext

/**
 * The device's library, read from the media store.
 */
data class SongsData(val songs: List<Song>, val albums: List<Album>, val artists: List<Artist>, val genres: List<String>)

/**
 * The main screen's state: the song library and what plays. The playback flows follow the service's
 * vocabulary (playlist = the list as chosen, queue = the play order, index = position in queue).
 */
class MainVM(application: Application) : AndroidViewModel(application) {
    /**
     * Null until loadSongs first finishes; the albums tab skips null.
     */
    private val _songsState = MutableStateFlow<SongsData?>(null)
    val songsState = _songsState.asStateFlow()

    val bindingState = MutableStateFlow(true)
    val isPlayingState = MutableStateFlow(false)
    val playedState = MutableStateFlow(false)
    val loadingState = MutableStateFlow(false)
    val currentSong = MutableStateFlow<Song?>(null)
    val currentSongState = currentSong.asStateFlow()
    val coverState = MutableStateFlow<Bitmap?>(null)
    /**
     * positionState counts whole seconds as a Float for the slider. progressState and
     * durationState hold m:ss text and start at format(0), which is "0:00".
     */
    val positionState = MutableStateFlow(0f)
    val durationState = MutableStateFlow(format(0))
    val progressState = MutableStateFlow(format(0))
    val playlistState = MutableStateFlow<List<Song>>(emptyList())
    val queueState = MutableStateFlow<List<Song>>(emptyList())
    /**
     * indexState is a position in queueState, not in playlistState; when shuffled, the two orders
     * differ.
     */
    val indexState = MutableStateFlow(0)
    val shuffleState = MutableStateFlow(false)
    val repeatState = MutableStateFlow(false)

    /**
     * Each tap asks for playback of queueState[index]; the service plays it.
     */
    val playRequest = MutableSharedFlow<Int>(replay = 1, extraBufferCapacity = 1)

    val backgroundColor = MutableStateFlow(Color(0xFFFFFBFE))
    val surfaceColor = MutableStateFlow(Color(0xFFF3EDF7))
    val accentColor = MutableStateFlow(Color(0xFF6750A4))

    fun updateColors(background: Color, surface: Color, accent: Color) {
        backgroundColor.value = background
        surfaceColor.value = surface
        accentColor.value = accent
    }

    /**
     * Reads the songs of the media store, with their pictures, and keeps a copy in the cache; when
     * the store gives nothing to read, the cached copy is shown, without pictures. An album's art is
     * the first picture of its songs.
     */
    suspend fun loadSongs() = withContext(Dispatchers.IO) {
        // getMongoRealm hands back the Realm that is already open, so each load doesn't reopen the
        // file.
        val cache = CacheQueries(getMongoRealm())
        val songs = getApplication<Application>().contentResolver
            .query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, null)
            ?.use { cursor -> List(cursor.count) { cursor.moveToPosition(it); songOf(cursor) } }
        // A successful but empty query still replaces the cache, so a store with no songs empties
        // it. Albums and artists are cut to one row per id and take the name of the first song
        // with that id.
        if (songs != null) {
            cache.cache(
                songs.map { cachedSong(it) },
                songs.distinctBy { it.albumID }.map { CachedAlbum().apply { id = it.albumID; name = it.album.orEmpty() } },
                songs.distinctBy { it.artistID }.map { CachedArtist().apply { id = it.artistID; name = it.artist } }
            )
        }
        val library = songs ?: cachedSongs(cache)
        // Albums and artists come out in the order their ids first appear: songs with album ids 5,
        // 7, 5 give album 5 with two songs, then album 7. Genres keep their first-seen order, with
        // nulls dropped.
        _songsState.value = SongsData(
            library,
            library.groupBy { it.albumID }.map { (id, songs) -> Album(id, songs[0].album.orEmpty(), findBitmap(songs, id), songs) },
            library.groupBy { it.artistID }.map { (id, songs) -> Artist(id, songs[0].artist, songs) },
            library.mapNotNull { it.genre }.distinct()
        )
    }

    /**
     * Builds one Song from the cursor's current row. A missing required column makes
     * getColumnIndexOrThrow throw, which ends the whole load. BitmapLoader.loadSongArt is called
     * for every row on this IO thread.
     */
    private fun songOf(cursor: Cursor): Song {
        fun long(column: String) = cursor.getLong(cursor.getColumnIndexOrThrow(column))
        fun string(column: String) = cursor.getString(cursor.getColumnIndexOrThrow(column))
        val id = long(MediaStore.Audio.Media._ID)
        val albumId = long(MediaStore.Audio.Media.ALBUM_ID)
        return Song(
            id, string(MediaStore.Audio.Media.TITLE), string(MediaStore.Audio.Media.ARTIST),
            long(MediaStore.Audio.Media.ARTIST_ID), string(MediaStore.Audio.Media.ALBUM), albumId,
            long(MediaStore.Audio.Media.DURATION).toInt(), string(MediaStore.Audio.Media.DATA), long(MediaStore.Audio.Media.YEAR).toInt(),
            // The genre column exists from Android 11 on; older stores have none.
            cursor.getColumnIndex(MediaStore.Audio.Media.GENRE).takeIf { it >= 0 }?.let(cursor::getString),
            long(MediaStore.Audio.Media.DATE_MODIFIED),
            BitmapLoader.loadSongArt(getApplication(), id, albumId)
        )
    }

    /**
     * Only ids and plain fields go into the cache row; the artist and album names go to their own
     * rows, and the picture isn't stored.
     */
    private fun cachedSong(song: Song) = CachedSong().apply {
        id = song.id; title = song.title; albumID = song.albumID; artistID = song.artistID; duration = song.duration
        genre = song.genre; path = song.path; year = song.year; modificationDate = song.modificationDate
    }

    /**
     * Joins names back in through the ids. An artist id with no row gives an empty name, and an
     * album id with none gives a null album. No rebuilt Song has an image, so findBitmap returns
     * null for every album.
     */
    private fun cachedSongs(cache: CacheQueries): List<Song> {
        val albums = cache.getAlbums().associate { it.id to it.name }
        val artists = cache.getArtists().associate { it.id to it.name }
        return cache.getSongs().map {
            Song(it.id, it.title.orEmpty(), artists[it.artistID].orEmpty(), it.artistID, albums[it.albumID], it.albumID,
                it.duration, it.path, it.year, it.genre, it.modificationDate)
        }
    }

    /**
     * Plays songs[index] with songs as the queue, in their order.
     */
    fun playSong(index: Int, songs: List<Song>) = startPlayback(songs, songs, index)

    /**
     * Starts at the first song; an empty list sets currentSong to null but still emits a request.
     */
    fun playSongs(songs: List<Song>) = playSong(0, songs)

    /**
     * shuffled() returns a new list, so startPlayback sees a different object and turns shuffle
     * on; index 0 is the first song of the shuffled order.
     */
    fun shuffleSongs(songs: List<Song>) = startPlayback(songs, songs.shuffled(), 0)

    /**
     * The flows are set before the emit because the collector reads playlistState, queueState and
     * shuffleState when the request arrives. shuffleState compares identity: playSong passes one
     * list twice and gets false, while shuffleSongs passes a new list and gets true, even if the
     * shuffle kept the original order.
     */
    private fun startPlayback(playlist: List<Song>, queue: List<Song>, index: Int) {
        playlistState.value = playlist
        queueState.value = queue
        shuffleState.value = queue !== playlist
        indexState.value = index
        // getOrNull gives null for an index outside the queue, such as 0 in an empty one.
        currentSong.value = queue.getOrNull(index)
        // With replay 1 and one buffer slot, tryEmit never waits. A request made before the
        // service is linked stays in the replay cache until the collector starts.
        playRequest.tryEmit(index)
    }

    /**
     * Null until the link sets it, and again after a disconnect; every use checks for null except
     * the play-request collector.
     */
    var service: SimpleMPService? = null

    /**
     * Bound by MainActivity to SimpleMPService: links the two (coroutine/ServiceLink.kt), then hands
     * each play request to the service.
     */
    val serviceConnection = object : ServiceConnection {
        // The coroutine of the current link; cancelling it stops the play-request collector.
        private var link: Job? = null

        // A new activity binds again: the link of the one before ends
        @OptIn(ExperimentalCoroutinesApi::class)
        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            link?.cancel()
            // A host that hands back no binder (as Robolectric does unless told) leaves the player unlinked
            binder ?: return
            // Requests are collected only after bindService returns.
            link = viewModelScope.launch {
                bindService(binder, this@MainVM)
                // Clearing the replay cache at each request keeps a later link's new collector
                // from replaying a song that was already handed over.
                playRequest.collect { index ->
                    playRequest.resetReplayCache()
                    val service = service!!
                    // The shuffle flag reaches the service before playQueue, which gets the chosen
                    // playlist, the play order and the start index.
                    service.shuffle = shuffleState.value
                    service.playQueue(getApplication(), playlistState.value, queueState.value, index)
                }
            }
        }

        // Cancelling first keeps the collector from reaching the service after it is set to null.
        override fun onServiceDisconnected(name: ComponentName?) {
            link?.cancel()
            service = null
        }
    }

    /** Copies the service's queue and position into the flows the player shows. */
    fun updateFromService() {
        // Does nothing when no service is linked. It also starts the progress job, so a position
        // shown after a move keeps advancing while a song plays.
        val service = service ?: return
        playlistState.value = service.playlist
        queueState.value = service.queue
        indexState.value = service.index
        shuffleState.value = service.shuffle
        repeatState.value = service.repeat
        showPosition(service)
        updateProgress()
    }

    /** The player's position in whole seconds, for the slider and its label. */
    private fun showPosition(service: SimpleMPService) {
        // Integer division drops the milliseconds: 65432 ms gives 65, shown as "1:05".
        val seconds = service.player.currentPosition / 1000
        positionState.value = seconds.toFloat()
        progressState.value = format(seconds)
    }

    /**
     * The running tick loop, kept so updateProgress starts at most one.
     */
    private var progressJob: Job? = null

    /** Moves the position once a second while a song plays. */
    fun updateProgress() {
        // A job that is still active is left alone; otherwise each call would add another loop.
        if (progressJob?.isActive == true) return
        progressJob = viewModelScope.launch {
            // Ends when playback stops or the service is unlinked. The first tick comes a second
            // after the start, so updateFromService shows the position itself first.
            while (service?.isPlaying() == true) {
                delay(1000)
                // The service can be unlinked during the delay; the loop then ends without an
                // update.
                showPosition(service ?: break)
            }
        }
    }

    /** Position in milliseconds, as the service and MediaPlayer count it. */
    fun seekTo(position: Int) {
        // Slider seconds go through seekPositionOf first: 90 becomes 90000.
        service?.seekTo(position)
    }

    fun resume() {
        service?.resume()
    }

    /** The car player, shown over the main screen. */
    val overlayVisible = MutableStateFlow(false)

    /** True while MainActivity is in the foreground: car connections then leave playback alone. */
    val appActive = MutableStateFlow(false)

    fun setOverlayVisible(visible: Boolean) {
        overlayVisible.value = visible
    }

    /**
     * Android Auto connected: the car player and playback (the current song, else the library);
     * disconnected: both stop.
     */
    fun updateAndroidAutoPlayback(connected: Boolean) {
        // The overlay follows the connection even with no service linked; only the playback
        // changes need the service.
        setOverlayVisible(connected)
        val service = service ?: return
        if (!connected) {
            if (service.isPlaying()) service.pause()
        } else if (service.hasSelectedSong) {
            if (!service.isPlaying()) service.resume()
        } else {
            // With no song chosen, the whole library plays from its first song, or nothing happens
            // when the library hasn't loaded.
            songsState.value?.songs?.let { playSongs(it) }
        }
    }

    /** The queue list's drag handler: a move in the list is a move in the play order. */
    fun moveQueueEntry(from: ItemPosition, to: ItemPosition) {
        // The service reorders its own queue, then updateFromService copies the queue and index
        // back, so the list shows the service's order.
        service?.moveSong(from.index, to.index)
        updateFromService()
    }

    /** Whether an ad is being waited for over the main screen; an ad chain's end (MainActivityAction 0, 1) clears it. */
    @JvmField
    var dialogShown = false

    fun updateDialogState(shown: Boolean) {
        dialogShown = shown
    }

    /**
     * The first song of that album with a picture, or null. If an album's first song has no art
     * and its second has, the second song's art is used.
     */
    fun findBitmap(songs: List<Song>, albumID: Long) = songs.firstOrNull { it.albumID == albumID && it.image != null }?.image

    /**
     * format(125) gives "2:05", and minutes don't wrap into hours: 3725 gives "62:05".
     * seekPositionOf(90) gives 90000 ms.
     */
    companion object {
        /**
         * Seconds as m:ss.
         */
        fun format(seconds: Int) = "%d:%02d".format(seconds / 60, seconds % 60)

        /** The player's slider counts seconds; the service seeks in milliseconds. */
        @JvmStatic
        fun seekPositionOf(seconds: Int) = seconds * 1000
    }
}
