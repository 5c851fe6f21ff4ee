package com.obmenia.simple.mp.compose

import android.app.Application
import com.obmenia.simple.mp.compose.activities.main.MainVM
import com.obmenia.simple.mp.compose.data.mongodb.getMongoRealm
import com.obmenia.simple.mp.compose.data.mongodb.queries.PlaylistsQueries
import com.obmenia.simple.mp.compose.screens.main.home.HomeScreenVM
import com.obmenia.simple.mp.compose.tools.MediaStoreFolder
import io.realm.kotlin.Realm
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SongLibraryTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    private fun library(folder: File?): MainVM {
        if (folder != null) MediaStoreFolder.register(folder)
        return MainVM(app).also { runBlocking { it.loadSongs() } }
    }

    private fun threeSongs() = MediaStoreFolder.write(
        File(app.cacheDir, "music"),
        "a.mp3\tBeta\tAnn\tFirst\t2001\tRock\t61000",
        "b.mp3\talpha\tAnn\tFirst\t2001\tRock\t1000",
        "c.ogg\tGamma\tBob\tSecond\t1999\tJazz\t2000"
    )

    @Test
    fun mediaStoreSongsFillTheLibraryAndTheSortIsKept() {
        val data = library(threeSongs()).songsState.value!!
        assertEquals(listOf("First", "Second"), data.albums.map { it.title })
        assertEquals(listOf(61000, 1000), data.albums[0].songs.map { it.duration })
        assertEquals(listOf("Rock", "Jazz"), data.genres)
        HomeScreenVM(app).updateSort("ascendent")
        assertEquals("ascendent", HomeScreenVM(app).sort.value)
    }

    @Test
    fun unreadableStoreShowsTheCachedLibraryAndEmptyFolderNone() {
        library(threeSongs())
        assertEquals(3, library(File(app.cacheDir, "missing")).songsState.value!!.songs.size)
        assertEquals(emptyList<Any>(), library(File(app.cacheDir, "empty").apply { mkdirs() }).songsState.value!!.songs)
    }

    @Test
    fun realmKeepsWritesAcrossReopen() {
        PlaylistsQueries(getMongoRealm()).createPlaylist("Road")
        val id = PlaylistsQueries(getMongoRealm()).getPlaylists().single().id
        PlaylistsQueries(getMongoRealm()).apply { updatePlaylistSongs(getPlaylist(id), listOf(3L, 1L)) }
        val reopened = PlaylistsQueries(Realm.open(getMongoRealm().configuration)).getPlaylist(id)
        assertEquals("Road" to listOf(3L, 1L), reopened.name to reopened.songs.toList())
    }
}
