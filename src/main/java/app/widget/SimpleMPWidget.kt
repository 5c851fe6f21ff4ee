/*
 * Keeps the home-screen widgets in step with the music service. When the system asks for an
 * update, the provider binds the service from the application context, redraws the requested
 * widget ids once connected, then unbinds. redraw can also be called directly with a running
 * service, and by default it covers every placed instance of this widget.
 */
package app.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.obmenia.simple.mp.compose.services.ReceiverOpenApp
import com.obmenia.simple.mp.compose.services.ReceiverPlayPause
import com.obmenia.simple.mp.compose.services.ReceiverPreviousSong
import com.obmenia.simple.mp.compose.services.ReceiverSkipSong
import com.obmenia.simple.mp.compose.services.SimpleMPService
import com.obmenia.simple.mp.compose.services.SimpleMPService.Companion.broadcast

/**
 * The home-screen widget: shows the current song with previous, play/pause and next buttons.
 */
class SimpleMPWidget : AppWidgetProvider() {

    override fun onUpdate(context: Context, widgetManager: AppWidgetManager, widgetIds: IntArray) {
        // A receiver's own context may not bind to a service, so the application context binds
        val app = context.applicationContext
        // lateinit lets the callback refer to connection in order to unbind it; the callback runs
        // only after bindService, and by then the assignment has happened.
        lateinit var connection: MusicServiceConnection
        connection = MusicServiceConnection({ service ->
            redraw(app, service, widgetIds)
            app.unbindService(connection)
        }, {})
        // BIND_AUTO_CREATE creates the service if it is not running, so the redraw can still
        // happen.
        app.bindService(Intent(app, SimpleMPService::class.java), connection, Context.BIND_AUTO_CREATE)
    }

    companion object {
        fun redraw(
            context: Context,
            service: SimpleMPService,
            widgetIds: IntArray = AppWidgetManager.getInstance(context)
                .getAppWidgetIds(ComponentName(context, SimpleMPWidget::class.java))
        ) {
            val widgetManager = AppWidgetManager.getInstance(context)
            for (widgetId in widgetIds) {
                // Builds one updater per widget id, each given four broadcast targets (open the
                // app, previous, play/pause and skip), then applies it to the service.
                WidgetUpdater(
                    context,
                    broadcast(context, ReceiverOpenApp::class.java),
                    broadcast(context, ReceiverPreviousSong::class.java),
                    broadcast(context, ReceiverPlayPause::class.java),
                    broadcast(context, ReceiverSkipSong::class.java),
                    widgetManager,
                    widgetId
                )(service)
            }
        }
    }
}
