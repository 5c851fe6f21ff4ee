/*
 * Robolectric tests of the song library that MainVM builds from a registered folder, plus the sort
 * setting and Realm persistence. library() registers a folder and loads synchronously, so
 * songsState is ready on return. Repeated calls in one test share the app, so a later load can see
 * what an earlier one cached.
 */
package com.obmenia.simple.mp.compose

import android.app.Application
import com.obmenia.simple.mp.compose.activities.main.MainVM
import com.obmenia.simple.mp.compose.data.mongodb.getMongoRealm
import com.obmenia.simple.mp.compose.data.mongodb.queries.PlaylistsQueries
import com.obmenia.simple.mp.compose.screens.main.home.HomeScreenVM
import com.obmenia.simple.mp.compose.tools.MediaStoreFolder
import io.realm.kotlin.Realm
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
class SongLibraryTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    /**
     * A null folder leaves the earlier registration in place.
     */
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
        // Songs a and b share the album First, so it holds both, in index order; c alone forms
        // Second, and genres appear once each.
        assertEquals(listOf("First", "Second"), data.albums.map { it.title })
        assertEquals(listOf(61000, 1000), data.albums[0].songs.map { it.duration })
        assertEquals(listOf("Rock", "Jazz"), data.genres)
        // A second, fresh HomeScreenVM reading the value shows updateSort persisted it rather than
        // only holding it.
        HomeScreenVM(app).updateSort("ascendent")
        assertEquals("ascendent", HomeScreenVM(app).sort.value)
    }

    @Test
    fun unreadableStoreShowsTheCachedLibraryAndEmptyFolderNone() {
        library(threeSongs())
        // The unreadable folder still yields the three songs cached by the first load. An existing
        // empty folder gives an empty list, not the cache.
        assertEquals(3, library(File(app.cacheDir, "missing")).songsState.value!!.songs.size)
        assertEquals(emptyList<Any>(), library(File(app.cacheDir, "empty").apply { mkdirs() }).songsState.value!!.songs)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun anAlbumGetsThePictureOfItsSongsAndOneWithoutNone() {
        val folder = MediaStoreFolder.write(
            File(app.cacheDir, "pictures"),
            "a.mp3\tA\tAnn\tFirst\t2001\tRock\t1000\tfirst.png",
            "b.mp3\tB\tBob\tSecond\t2001\tRock\t1000\tmissing.png"
        )
        // Only first.png is written, so the second song's picture file does not exist.
        ImageIO.write(BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", File(folder, "first.png"))
        val (first, second) = library(folder).songsState.value!!.albums
        assertNotNull(first.art)
        // assertSame requires the album art to be the very object the song holds.
        assertSame(first.art, first.songs.single().image)
        assertNull(second.art)
    }

    @Test
    fun realmKeepsWritesAcrossReopen() {
        // Each step gets its own getMongoRealm(), and the last read opens a new Realm on the same
        // configuration, so the values must come from storage.
        PlaylistsQueries(getMongoRealm()).createPlaylist("Road")
        val id = PlaylistsQueries(getMongoRealm()).getPlaylists().single().id
        PlaylistsQueries(getMongoRealm()).apply { updatePlaylistSongs(getPlaylist(id), listOf(3L, 1L)) }
        val reopened = PlaylistsQueries(Realm.open(getMongoRealm().configuration)).getPlaylist(id)
        // The songs keep the order 3, 1 as written, not sorted.
        assertEquals("Road" to listOf(3L, 1L), reopened.name to reopened.songs.toList())
    }
}
