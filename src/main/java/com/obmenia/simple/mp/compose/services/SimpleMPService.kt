/*
 * Owns the single MediaPlayer and the play queue. Songs arrive through playList or playQueue,
 * which set playlist, queue and index and then run playCurrent. playNext, playPrevious and
 * completion move index and call playCurrent again. Every play, pause or new song ends in refresh,
 * which rewrites the foreground notification and redraws the widgets. Clients learn of changes
 * only through the hook fields. onCreate wires the player listeners and registers the noisy
 * receiver; onDestroy unregisters the receiver and releases the player.
 */
package com.obmenia.simple.mp.compose.services

import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Binder
import android.os.IBinder
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.ServiceCompat
import androidx.core.content.ContextCompat
import app.receiver.EventReceiver
import app.widget.SimpleMPWidget
import com.lvxingetch.somusic.R
import com.obmenia.simple.mp.compose.activities.main.MainVM
import com.obmenia.simple.mp.compose.data.data_classes.Song

/**
 * Plays the queue with one MediaPlayer, keeps the media notification and the widgets up to date and
 * tells MainVM through the hooks it installs. Bound in-process through [LocalBinder]; it starts
 * itself in the foreground while a song is loaded.
 */
class SimpleMPService : Service() {

    inner class LocalBinder : Binder() {
        fun getService(): SimpleMPService = this@SimpleMPService
    }

    private val binder = LocalBinder()
    // Pauses playback when the audio output becomes noisy (headphones unplugged)
    private val noisyReceiver = EventReceiver(this, 1)

    var vm: MainVM? = null
    val player = MediaPlayer()
    /**
     * isPlayingNow and played turn true in playCurrent and false in stop; loading is true only
     * while the player is reset and prepared.
     */
    var isPlayingNow = false
    var played = false
    var loading = false
    var hasSelectedSong = false
    var currentSong: Song? = null

    // The list as handed in, the play order (shuffled when shuffle is on) and the position in it
    var playlist: List<Song> = emptyList()
    /**
     * index points into queue; toggleShuffle and moveSong find it again through currentSong.
     */
    var queue: List<Song> = emptyList()
    var index = 0
    var shuffle = false
    var repeat = false

    /**
     * Every hook defaults to doing nothing, so playback works before any client installs them.
     */
    var onSongChanged: () -> Unit = {}
    var onPlay = Runnable {}
    var onPause = Runnable {}
    var onStop = Runnable {}
    var onSeek = Runnable {}
    var onFinish = Runnable {}
    var onError = Runnable {}

    override fun onBind(intent: Intent?): IBinder = binder

    override fun onCreate() {
        super.onCreate()
        player.setOnCompletionListener { onCompletion() }
        player.setOnSeekCompleteListener { onSeek.run() }
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener and advance the queue.
        player.setOnErrorListener { _, _, _ ->
            onError.run()
            true
        }
        ContextCompat.registerReceiver(
            this, noisyReceiver, IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY), ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    override fun onDestroy() {
        unregisterReceiver(noisyReceiver)
        player.release()
        super.onDestroy()
    }

    fun isPlaying() = player.isPlaying

    /**
     * Plays songs[index] with songs as the queue; with shuffle on the queue is shuffled and starts at
     * its first song.
     */
    fun playList(context: Context, songs: List<Song>, index: Int = 0) =
        if (shuffle) playQueue(context, songs, songs.shuffled(), 0) else playQueue(context, songs, songs, index)

    /** Plays queue[index]; playlist is the list the queue was made from. */
    fun playQueue(context: Context, playlist: List<Song>, queue: List<Song>, index: Int) {
        this.playlist = playlist
        this.queue = queue
        this.index = index
        playCurrent(context)
    }

    fun togglePlayback(context: Context) {
        if (isPlaying()) pause() else resume()
    }

    /** After the last song the queue starts again only with repeat on. */
    private val hasNext get() = index < queue.lastIndex || repeat

    fun playNext(context: Context) {
        if (hasNext) {
            // Worked: in a queue of 3 at index 2, playback moves on only with repeat, back to 0.
            index = if (index < queue.lastIndex) index + 1 else 0
            playCurrent(context)
        }
    }

    fun playPrevious(context: Context) {
        if (queue.isEmpty()) return
        // Worked: at index 0 with repeat off, index stays 0 and the first song plays again; with
        // repeat on, it wraps to the last song.
        index = if (index > 0) index - 1 else if (repeat) queue.lastIndex else 0
        playCurrent(context)
    }

    fun pause() {
        player.pause()
        onPause.run()
        refresh()
    }

    fun resume() {
        // Before any song is loaded, the player is unprepared and start would throw
        // IllegalStateException, so this returns first.
        if (!hasSelectedSong) return
        player.start()
        onPlay.run()
        refresh()
    }

    /** Position in milliseconds, as MediaPlayer counts it; onSeek runs once the player got there. */
    fun seekTo(position: Int) {
        player.seekTo(position)
    }

    /** Shuffling keeps the current song first and shuffles the rest; unshuffling goes back to the list. */
    fun toggleShuffle() {
        shuffle = !shuffle
        // Worked: playlist [A, B, C, D] playing C gives C followed by A, B and D in random order,
        // at index 0. Turning shuffle off restores [A, B, C, D] at index 2. With no current song,
        // the whole list is shuffled and index becomes 0.
        queue = if (shuffle) listOfNotNull(currentSong) + playlist.filter { it != currentSong }.shuffled() else playlist
        index = queue.indexOf(currentSong).coerceAtLeast(0)
    }

    /** Moves a queue entry, keeping [index] on the current song. */
    fun moveSong(from: Int, to: Int) {
        // Worked: queue [A, B, C] playing B, after moveSong(0, 2), becomes [B, C, A] with index 0.
        queue = queue.toMutableList().apply { add(to, removeAt(from)) }
        index = queue.indexOf(currentSong).coerceAtLeast(0)
    }

    fun stop() {
        // The player is stopped only when a song was loaded; the flags, the hook and the
        // notification are cleared either way.
        if (hasSelectedSong) player.stop()
        isPlayingNow = false
        played = false
        hasSelectedSong = false
        onStop.run()
        ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_REMOVE)
        SimpleMPWidget.redraw(this, this)
        // stopSelf ends only the started state; the service stays alive while a client is still
        // bound.
        stopSelf()
    }

    fun shouldHandleBroadcast() = isPlaying()

    fun handleBroadcast(context: Context) = togglePlayback(context)

    private fun playCurrent(context: Context) {
        val song = queue[index]
        currentSong = song
        hasSelectedSong = true
        isPlayingNow = true
        played = true
        loading = true
        try {
            // reset returns the player to the idle state that setDataSource needs, whatever state
            // the previous song left. prepare then loads synchronously on the calling thread.
            player.reset()
            player.setDataSource(song.path)
            player.prepare()
        } catch (e: Exception) {
            // A song that can't be opened ends here: no start, no foreground start, no
            // onSongChanged or onPlay, only onError.
            loading = false
            onError.run()
            return
        }
        loading = false
        player.start()
        // Started as well as bound, so playback outlives the screens that bound it
        ContextCompat.startForegroundService(context, Intent(context, SimpleMPService::class.java))
        onSongChanged()
        onPlay.run()
        refresh()
    }

    private fun onCompletion() {
        onFinish.run()
        // At the end of the queue without repeat, the player pauses instead of stopping, so the
        // notification keeps showing the last song.
        if (hasNext) playNext(this) else pause()
    }

    /** Redraws the media notification and the widgets. */
    private fun refresh() {
        val song = currentSong ?: return
        val manager = NotificationManagerCompat.from(this)
        // Creating a channel with an existing id adds no second channel, so this can run on every
        // refresh.
        manager.createNotificationChannel(
            NotificationChannelCompat.Builder(CHANNEL, NotificationManagerCompat.IMPORTANCE_LOW)
                .setName(getString(R.string.Playback)).build()
        )
        val notification = NotificationCompat.Builder(this, CHANNEL)
            .setSmallIcon(R.drawable.play_notification)
            .setContentTitle(song.title)
            .setContentText(song.artist)
            .setContentIntent(broadcast(this, ReceiverOpenApp::class.java))
            .addAction(android.R.drawable.ic_media_previous, getString(R.string.Previous), broadcast(this, ReceiverPreviousSong::class.java))
            .addAction(
                if (isPlaying()) R.drawable.pause_notification else R.drawable.play_notification,
                getString(R.string.PlayPause), broadcast(this, ReceiverPlayPause::class.java)
            )
            .addAction(android.R.drawable.ic_media_next, getString(R.string.Next), broadcast(this, ReceiverSkipSong::class.java))
            .addAction(android.R.drawable.ic_menu_close_clear_cancel, getString(R.string.Stop), broadcast(this, ReceiverStop::class.java))
            .build()
        startForeground(NOTIFICATION_ID, notification)
        SimpleMPWidget.redraw(this, this)
    }

    /**
     * broadcast gives every tap request code 0, but each intent names a different receiver class,
     * so each gets its own PendingIntent.
     */
    companion object {
        const val CHANNEL = "playback"
        const val NOTIFICATION_ID = 1

        /** A tap that broadcasts to one of the Receiver* classes. */
        fun broadcast(context: Context, receiver: Class<out BroadcastReceiver>): PendingIntent =
            PendingIntent.getBroadcast(context, 0, Intent(context, receiver), PendingIntent.FLAG_IMMUTABLE)
    }
}
