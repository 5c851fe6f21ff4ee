/*
 * Builds a media store under Robolectric from a plain folder. write lays out placeholder files and
 * an index. register installs the provider on that folder and tells ShadowMediaPlayer each song's
 * duration. startApp combines both, grants the audio permission and binds a playback service
 * before launching MainActivity. register must run before the app first queries MediaStore.
 */
package com.obmenia.simple.mp.compose.tools

import android.Manifest
import android.content.ComponentName
import android.content.ContentUris
import android.provider.BaseColumns
import android.provider.MediaStore
import com.obmenia.simple.mp.compose.activities.main.MainActivity
import com.obmenia.simple.mp.compose.services.SimpleMPService
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import standin.media.MediaStoreProvider
import java.io.File

/**
 * For the tests and the start command: registers the media-store stand-in (stubs/standin/media)
 * for a folder under MediaStore's authority, and gives ShadowMediaPlayer each file's duration, for
 * both its path and its content:// uri; starts the app on such a folder.
 */
object MediaStoreFolder {
    fun register(folder: File): MediaStoreProvider {
        // Created under MediaStore's authority, so the app's queries for MediaStore uris reach
        // this provider.
        val provider = Robolectric.buildContentProvider(MediaStoreProvider::class.java).create(MediaStore.AUTHORITY).get()
        provider.folder = folder
        val context = RuntimeEnvironment.getApplication()
        provider.songs().orEmpty().forEach { song ->
            val info = ShadowMediaPlayer.MediaInfo(song[MediaStore.MediaColumns.DURATION] as Int, 0)
            val uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song[BaseColumns._ID] as Long)
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song[MediaStore.MediaColumns.DATA] as String), info)
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, uri), info)
        }
        return provider
    }

    /**
     * Starts MainActivity on the songs of [index] (see [write]), readable, with the playback service
     * bound as on a device.
     */
    fun startApp(vararg index: String): Pair<ActivityController<MainActivity>, SimpleMPService> {
        val context = RuntimeEnvironment.getApplication()
        // Granted before launch, so the app finds the songs readable from its first query.
        shadowOf(context).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO)
        register(write(File(context.cacheDir, "music"), *index))
        val service = Robolectric.buildService(SimpleMPService::class.java).create().get()
        // Binding the service's class returns this instance's binder, so the activity talks to the
        // same service that is returned here.
        shadowOf(context).setComponentNameAndServiceForBindService(ComponentName(context, SimpleMPService::class.java), service.onBind(null))
        return Robolectric.buildActivity(MainActivity::class.java).setup() to service
    }

    /**
     * Writes a tiny file for each index line ("file<TAB>title<TAB>artist<TAB>album<TAB>year<TAB>genre<TAB>ms")
     * and the index itself.
     */
    fun write(folder: File, vararg index: String): File {
        folder.mkdirs()
        // The file name is the text before the first tab. Each file is just 16 bytes, since
        // durations reach the player through register, not from the file.
        index.forEach { File(folder, it.substringBefore('\t')).writeBytes(ByteArray(16)) }
        File(folder, "index.tsv").writeText(index.joinToString("\n"))
        return folder
    }
}
