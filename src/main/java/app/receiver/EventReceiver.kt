/*
 * One receiver class serves two roles chosen by kind. With KIND_BATTERY it writes the battery
 * percentage into a BatteryState target. With any other kind it forwards the broadcast to a
 * SimpleMPService target, but only when that service accepts it.
 */
package app.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.BatteryManager
import app.device.BatteryState
import com.obmenia.simple.mp.compose.services.SimpleMPService

class EventReceiver(
    val target: Any,
    val kind: Int,
) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        when (kind) {
            KIND_BATTERY -> {
                try {
                    if (Intent.ACTION_BATTERY_CHANGED == intent.action) {
                        val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
                        // level is scaled to a percentage, so level 45 with scale 50 gives 90. A
                        // missing level defaults to 0 and gives 0.
                        val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100)
                        (target as BatteryState).level = (level * 100f / scale).toInt()
                    }
                } catch (ignored: Throwable) {
                }
            }

            else -> {
                val service = target as SimpleMPService
                if (service.shouldHandleBroadcast()) {
                    service.handleBroadcast(context)
                }
            }
        }
    }

    companion object {
        const val KIND_BATTERY = 0
    }
}
