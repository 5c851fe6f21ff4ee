/*
 * Bridges a bound service connection to two callbacks. It takes the music service out of its local
 * binder on connect, and signals loss of the service on disconnect.
 */
package app.widget

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import com.obmenia.simple.mp.compose.services.SimpleMPService
import com.obmenia.simple.mp.compose.services.SimpleMPService.LocalBinder

class MusicServiceConnection(
    private val onConnected: (SimpleMPService) -> Unit,
    private val onDisconnected: () -> Unit
) : ServiceConnection {

    override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
        // This works only for an in-process binding; a null binder or another binder type makes
        // the cast throw.
        val localBinder = binder as LocalBinder
        val service = localBinder.getService()
        onConnected(service)
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        onDisconnected()
    }
}
