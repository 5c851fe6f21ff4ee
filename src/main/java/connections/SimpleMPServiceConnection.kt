/*
 * A one-shot binding: the playback service is held only long enough to run one action, and an
 * unknown action still unbinds and stops ActionsService.
 */
package connections

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import com.obmenia.simple.mp.compose.services.ActionsService
import com.obmenia.simple.mp.compose.services.SimpleMPService

/**
 * Runs the action ActionsService was started with ("playPause", "skip", "previous", "stop") on the
 * playback service, then unbinds and stops ActionsService.
 */
class SimpleMPServiceConnection(private val actionsService: ActionsService) : ServiceConnection {

    override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
        // The cast holds only while both services run in one process.
        val service = (binder as SimpleMPService.LocalBinder).getService()
        actionsService.musicService = service
        // The application context outlives ActionsService, which stops right after this;
        // playCurrent passes it to startForegroundService.
        val context = actionsService.applicationContext
        when (actionsService.action) {
            "playPause" -> service.togglePlayback(context)
            "skip" -> service.playNext(context)
            "previous" -> service.playPrevious(context)
            "stop" -> service.stop()
        }
        actionsService.unbindService(this)
        actionsService.stopSelf()
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        // Android calls this only when the service's process dies, not on unbindService.
        actionsService.musicService = null
    }
}
