/*
 * Tests SimpleMPService on its own, built by Robolectric without an activity, on three songs whose
 * paths are registered with ShadowMediaPlayer so the player knows their durations. setUp also
 * makes a bindService for the service hand back this instance's binder. The tests reach the
 * service through its foreground notification's actions and content intent, the home-screen
 * widget, a noisy-audio broadcast and a song playing to its end. Intents that start the service
 * take effect only when SystemParts.runStartedServices delivers them, so the tests call it after
 * each action.
 */
package com.obmenia.simple.mp.compose.services

import android.app.Application
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.media.AudioManager
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.lvxingetch.somusic.R
import com.obmenia.simple.mp.compose.activities.main.MainActivity
import com.obmenia.simple.mp.compose.data.data_classes.Song
import com.obmenia.simple.mp.compose.tools.SystemParts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SimpleMPServiceTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Song n lasts n minutes, so the third runs 180000 ms.
     */
    private val songs = (1..3).map { Song(it.toLong(), "Song $it", "Artist", 1, "Album", 1, it * 60_000, "/music/$it.mp3", 2020, null, 0) }
    private lateinit var service: SimpleMPService

    @Before
    fun setUp() {
        // Each path gets its duration and a preparation delay of zero.
        songs.forEach { ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(it.path), ShadowMediaPlayer.MediaInfo(it.duration, 0)) }
        service = Robolectric.buildService(SimpleMPService::class.java).create().get()
        // Binding to the service gets this instance's binder rather than a new service.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, SimpleMPService::class.java), service.onBind(null))
    }

    private fun tapNotificationAction(title: Int) {
        val notification = shadowOf(service).lastForegroundNotification
        // Actions are found by their visible title; sending the PendingIntent only queues a start,
        // which the next line delivers to this service.
        notification.actions.first { it.title == app.getString(title) }.actionIntent.send()
        SystemParts.runStartedServices(app, service)
    }

    @Test
    fun notificationActionsReachTheService() {
        service.playList(app, songs)
        assertEquals("Song 1", shadowOf(service).lastForegroundNotification.extras.getString("android.title"))

        tapNotificationAction(R.string.PlayPause)
        assertFalse(service.isPlaying())
        tapNotificationAction(R.string.PlayPause)
        assertTrue(service.isPlaying())
        tapNotificationAction(R.string.Next)
        assertEquals(songs[1], service.currentSong)
        tapNotificationAction(R.string.Previous)
        assertEquals(songs[0], service.currentSong)
        // The content intent opens MainActivity with the restore flag set, delivered once the main
        // looper runs.
        shadowOf(service).lastForegroundNotification.contentIntent.send()
        ShadowLooper.idleMainLooper()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, opened.component?.className)
        assertTrue(opened.getBooleanExtra("restore", false))
        tapNotificationAction(R.string.Stop)
        assertFalse(service.isPlaying())
        // Stop does more than pause: it also clears the selected song.
        assertFalse(service.hasSelectedSong)
    }

    @Test
    fun widgetShowsTheSongAndItsButtonReachesTheService() {
        service.playList(app, songs, 2)
        // placeWidget adds a widget whose view is read back through the shadow AppWidgetManager.
        val view = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(SystemParts.placeWidget(app))
        assertEquals("Song 3", view.findViewById<TextView>(R.id.title_Widget)!!.text.toString())

        // The button's click starts the service with an intent that takes effect only once started
        // services are run.
        view.findViewById<android.view.View>(R.id.playPauseButton_Widget)!!.performClick()
        SystemParts.runStartedServices(app, service)
        assertFalse(service.isPlaying())
    }

    @Test
    fun endOfTheLastSongStopsWithoutRepeatAndWrapsWithRepeat() {
        service.playList(app, songs, 2)
        // Advancing the main looper one millisecond past the third song's 180000 ms lets it end.
        ShadowLooper.idleMainLooper(songs[2].duration.toLong() + 1, java.util.concurrent.TimeUnit.MILLISECONDS)
        assertFalse(service.isPlaying())
        // Without repeat, playback stops and the last song stays current.
        assertEquals(songs[2], service.currentSong)

        service.repeat = true
        // With repeat on, the same end wraps round to the first song and keeps playing.
        service.playList(app, songs, 2)
        ShadowLooper.idleMainLooper(songs[2].duration.toLong() + 1, java.util.concurrent.TimeUnit.MILLISECONDS)
        assertTrue(service.isPlaying())
        assertEquals(songs[0], service.currentSong)
    }

    @Test
    fun noisyOutputPausesPlayback() {
        service.playList(app, songs)
        // The broadcast is delivered on the main looper, hence the idle before the check.
        app.sendBroadcast(Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY))
        ShadowLooper.idleMainLooper()
        assertFalse(service.isPlaying())
    }
}
