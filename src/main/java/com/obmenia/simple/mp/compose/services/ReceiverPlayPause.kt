package com.obmenia.simple.mp.compose.services

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Play pauses a song when receiving a broadcast
 */
class ReceiverPlayPause: BroadcastReceiver() {

    /**
     * Function called when receiving a broadcast
     */
    override fun onReceive(context: Context, intent: Intent?) {

        val i = Intent(context, ActionsService::class.java)
        // ActionsService reads this under the "action" key, so the key and value must match.
        i.putExtra("action", "playPause")

        // Each broadcast starts ActionsService again, which rebinds to SimpleMPService.
        context.startService(i)

    }
}
