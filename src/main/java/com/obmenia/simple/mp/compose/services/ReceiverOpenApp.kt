package com.obmenia.simple.mp.compose.services

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.obmenia.simple.mp.compose.activities.main.MainActivity

/**
 * Opens the app when receiving a broadcast
 */
class ReceiverOpenApp: BroadcastReceiver() {


    /**
     * Function called when receiving a broadcast
     */
    override fun onReceive(context: Context, intent: Intent?) {

        // Starting an activity from a receiver context requires FLAG_ACTIVITY_NEW_TASK.
        val i = Intent(context, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Tells MainActivity that it is being reopened.
        i.putExtra("restore", true)

        context.startActivity(i)
    }
}
