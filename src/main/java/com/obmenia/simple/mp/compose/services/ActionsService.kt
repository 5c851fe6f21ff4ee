/*
 * Stores the "action" extra of each start request, then binds to SimpleMPService. The binding goes
 * through a connection built with this service, so the connection can reach action and
 * musicService.
 */
package com.obmenia.simple.mp.compose.services

import android.app.Service
import android.content.Intent
import android.os.IBinder

import connections.SimpleMPServiceConnection

class ActionsService: Service() {

    var action: String? = null
    var musicService: SimpleMPService? = null

    val serviceConnection = SimpleMPServiceConnection(this)


    override fun onBind(intent: Intent?): IBinder? { return null }


    /**
     * Function called when the service is started
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        // With no intent or no extra, this stores the text "null", not a null value.
        action = intent?.getStringExtra("action").toString()

        val i = Intent(this, SimpleMPService::class.java)
        bindService(i, serviceConnection, BIND_AUTO_CREATE)


        return super.onStartCommand(intent, flags, startId)
    }

}
