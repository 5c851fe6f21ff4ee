/*
 * Holds three permission flags for setup, each starting false and exposed read-only. Nothing here
 * queries the system, so a flag changes only when something writes its mutable flow.
 */
package com.obmenia.simple.mp.compose.screens.setup.permissions

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class PermissionsScreenVM(application: Application) : AndroidViewModel(application) {

    val context = application

    //Storage
    val storageGranted = MutableStateFlow(false)
    val storageGrantedFlow = storageGranted.asStateFlow()

    //Notifications
    val notificationGranted = MutableStateFlow(false)
    val notificationGrantedFlow = notificationGranted.asStateFlow()

    //Audio
    val audioGranted = MutableStateFlow(false)
    val audioGrantedFlow = audioGranted.asStateFlow()
}
