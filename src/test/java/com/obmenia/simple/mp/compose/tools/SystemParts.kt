/*
 * Plays the system's side for Robolectric tests: it hands queued service starts to their services
 * and places the app widget as a launcher would, idling the main looper around each step so that
 * posted work has run. CarConnectionProvider answers CarConnection's query for the Android Auto
 * state from its type field. announce changes that field and then broadcasts, so the library reads
 * the new value again.
 */
package com.obmenia.simple.mp.compose.tools

import android.app.Application
import android.app.Service
import android.appwidget.AppWidgetManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import androidx.car.app.connection.CarConnection
import app.widget.SimpleMPWidget
import com.lvxingetch.somusic.R
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * For the tests and the start command: the parts the system plays around the app (the services it
 * starts, the launcher that hosts the widget).
 */
object SystemParts {
    /**
     * Runs each service the app has started (a notification's or widget's tap starts ActionsService),
     * as the system would: a service in [running] gets the start, any other is created for it.
     */
    fun runStartedServices(app: Application, vararg running: Service) {
        // Runs posted work first, so any service it starts is already queued when the queue is
        // read.
        ShadowLooper.idleMainLooper()
        // nextStartedService removes each intent it returns, and the whole queue is taken before
        // any service runs. Starts made by these services stay queued for a later call.
        generateSequence { shadowOf(app).nextStartedService }.toList().forEach { intent ->
            val service = running.firstOrNull { it.javaClass.name == intent.component?.className }
            // Services are matched by component class name, and each start passes flags 0 and
            // start id 1. An intent without a component reaches the !! on the next line and throws
            // there.
            if (service != null) service.onStartCommand(intent, 0, 1)
            else Robolectric.buildService(Class.forName(intent.component!!.className).asSubclass(Service::class.java), intent).create().startCommand(0, 1)
        }
        ShadowLooper.idleMainLooper()
    }

    /** Places the app's widget on a home screen, as a launcher would; returns its id. */
    fun placeWidget(context: Context): Int {
        val id = shadowOf(AppWidgetManager.getInstance(context)).createWidget(SimpleMPWidget::class.java, R.layout.simple_m_p_disabled_widget)
        // Lets work the widget provider posts on creation run before the id is returned.
        ShadowLooper.idleMainLooper()
        return id
    }
}

/** Android Auto's connection state as the car app library's CarConnection reads it: one row, one column. */
class CarConnectionProvider : ContentProvider() {
    var type = CarConnection.CONNECTION_TYPE_NOT_CONNECTED
    override fun onCreate() = true
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?) =
        MatrixCursor(arrayOf(CarConnection.CAR_CONNECTION_STATE)).apply { addRow(arrayOf(type)) }
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0

    /** The connection becomes [type], with the broadcast that announces it. */
    fun announce(type: Int) {
        // The type is set before the broadcast, so a receiver that queries at once already sees
        // the new type.
        this.type = type
        context!!.sendBroadcast(Intent(CarConnection.ACTION_CAR_CONNECTION_UPDATED))
    }

    companion object {
        fun register(): CarConnectionProvider =
            Robolectric.buildContentProvider(CarConnectionProvider::class.java).create("androidx.car.app.connection").get()
    }
}
