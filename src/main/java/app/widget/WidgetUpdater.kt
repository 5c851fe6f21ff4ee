/*
 * Redraws one home screen widget from the music service's current state each time it is invoked
 * with the service. With a selected song, it fills the player layout with the title, artwork, a
 * play or pause icon and four tap intents. Otherwise it shows the disabled layout, whose single
 * tap target opens the album art intent. Either layout fully replaces what the widget showed
 * before.
 */
package app.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.widget.RemoteViews
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import com.obmenia.simple.mp.compose.services.SimpleMPService
import com.lvxingetch.somusic.R
import app.images.BitmapLoader

class WidgetUpdater(
    private val context: Context,
    private val albumArtIntent: PendingIntent,
    private val previousIntent: PendingIntent,
    private val playPauseIntent: PendingIntent,
    private val nextIntent: PendingIntent,
    private val widgetManager: AppWidgetManager,
    private val widgetId: Int
) : (SimpleMPService) -> Unit {

    override fun invoke(service: SimpleMPService) {
        if (service.hasSelectedSong) {
            val widgetViews = RemoteViews(context.packageName, R.layout.simple_m_p_widget)
            // hasSelectedSong is relied on to mean currentSong is set; if it is not, the !!
            // throws.
            val song = service.currentSong!!

            widgetViews.setTextViewText(R.id.title_Widget, song.title)

            // Any failure while loading the artwork leaves the widget without a picture
            val albumArt = BitmapLoader.loadSongArt(context, song.id, song.albumID)

            widgetViews.setImageViewBitmap(R.id.albumArt_Widget, albumArt)

            // The button shows pause while playing and play otherwise.
            if (service.isPlaying()) {
                // If the drawable cannot be found, null is passed and the button shows no image.
                widgetViews.setImageViewBitmap(R.id.playPauseButton_Widget,
                    ResourcesCompat.getDrawable(context.resources, R.drawable.pause_notification, null)?.toBitmap()
                )
            } else {
                widgetViews.setImageViewBitmap(R.id.playPauseButton_Widget,
                    ResourcesCompat.getDrawable(context.resources, R.drawable.play_notification, null)?.toBitmap()
                )
            }

            widgetViews.setOnClickPendingIntent(R.id.albumArt_Widget, albumArtIntent)
            widgetViews.setOnClickPendingIntent(R.id.previousSongButton_Widget, previousIntent)
            widgetViews.setOnClickPendingIntent(R.id.playPauseButton_Widget, playPauseIntent)
            widgetViews.setOnClickPendingIntent(R.id.nextSongButton_Widget, nextIntent)

            // Nothing reaches the widget until this call; the views built above are only a
            // description.
            widgetManager.updateAppWidget(widgetId, widgetViews)

        } else {
            val widgetViews = RemoteViews(context.packageName, R.layout.simple_m_p_disabled_widget)
            // Tapping the no-music message fires the same intent as the album art.
            widgetViews.setOnClickPendingIntent(R.id.noMusicPlaying_Widget, albumArtIntent)
            widgetManager.updateAppWidget(widgetId, widgetViews)
        }
    }
}
