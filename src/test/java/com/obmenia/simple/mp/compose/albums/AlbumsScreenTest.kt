/*
 * Compose tests of the album grid and the album screen on fake libraries. library() writes an
 * index, dates the files so index order is newest first, registers the folder and loads MainVM
 * synchronously. shownTitles reads the grid's visible order. The tests cover the sort menu's pairs
 * of orders and their persistence across a recomposed screen, a cell updating in place when its
 * album changes, and a drag that moves the header before the song list.
 */
package com.obmenia.simple.mp.compose.albums

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onChildren
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.navigation.compose.rememberNavController
import app.albums.album.AlbumScreen
import com.obmenia.simple.mp.compose.activities.main.MainVM
import com.obmenia.simple.mp.compose.data.data_classes.Album
import com.obmenia.simple.mp.compose.screens.main.albums.AlbumGrid
import com.obmenia.simple.mp.compose.screens.main.albums.AlbumsScreen
import com.obmenia.simple.mp.compose.screens.main.albums.AlbumsScreenVM
import com.obmenia.simple.mp.compose.screens.main.albums.album.AlbumScreenVM
import com.obmenia.simple.mp.compose.tools.MediaStoreFolder
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
class AlbumsScreenTest {
    @get:Rule
    val rule = createComposeRule()
    private val app: Application = RuntimeEnvironment.getApplication()

    private fun library(vararg index: String): MainVM {
        val folder = MediaStoreFolder.write(File(app.cacheDir, "music"), *index)
        // file dates: the order of the index, newest first
        index.forEachIndexed { i, line -> File(folder, line.substringBefore('\t')).setLastModified(1_000_000L * (index.size - i)) }
        MediaStoreFolder.register(folder)
        return MainVM(app).also { runBlocking { it.loadSongs() } }
    }

    private fun shownTitles() = rule.onNode(hasScrollToIndexAction()).onChildren().fetchSemanticsNodes()
        .map { it.config[SemanticsProperties.Text].first().text }

    @Test
    fun eachAlbumsSortPairOrdersTheGridAndTheOrderIsKeptOnRestart() {
        // newest first Bravo, alpha, Charlie; by artist Ann (alpha), Bob (Charlie), Cid (Bravo)
        val mainVM = library(
            "b.mp3\tB song\tCid\tBravo\t2001\tRock\t1000",
            "a.mp3\tA song\tAnn\talpha\t2001\tRock\t1000",
            "c.mp3\tC song\tBob\tCharlie\t2001\tRock\t1000"
        )
        // Bumping generation throws away the screen and its remembered AlbumsScreenVM, so a new
        // view model must read the sort from storage, as after a restart.
        var generation by mutableIntStateOf(0)
        rule.setContent {
            key(generation) { AlbumsScreen(mainVM, rememberNavController(), remember { AlbumsScreenVM(app) }) }
        }
        // The default order is date, newest first.
        assertEquals(listOf("Bravo", "alpha", "Charlie"), shownTitles())
        // Each item is clicked twice, and the direction alternates with every click. Date first
        // gives oldest first (Charlie), then newest; Title gives alpha, Bravo, Charlie (case
        // ignored), then the reverse; Artist gives Ann, Bob, Cid, then Cid, Bob, Ann.
        val orders = listOf(
            "Date" to listOf("Charlie", "alpha", "Bravo"), "Date" to listOf("Bravo", "alpha", "Charlie"),
            "Title" to listOf("alpha", "Bravo", "Charlie"), "Title" to listOf("Charlie", "Bravo", "alpha"),
            "Artist" to listOf("alpha", "Charlie", "Bravo"), "Artist" to listOf("Bravo", "Charlie", "alpha")
        )
        for ((item, titles) in orders) {
            rule.onNodeWithText("Sort").performClick()
            rule.onNodeWithText(item).performClick()
            rule.waitForIdle()
            assertEquals(item, titles, shownTitles())
        }
        generation++
        rule.waitForIdle()
        // The last choice, Artist descending, survives the rebuild.
        assertEquals(listOf("Bravo", "Charlie", "alpha"), shownTitles())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aCellShowsItsAlbumAsTheLibraryRefreshesIt() {
        val green = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GREEN) }
        // The same id 1 is kept with a new title and art, so the existing cell must show the new
        // values.
        var albums by mutableStateOf(listOf(Album(1, "Old", null, emptyList())))
        lateinit var view: View
        // The host view is captured so it can be drawn into a bitmap afterwards.
        rule.setContent { view = LocalView.current; AlbumGrid(albums, rememberLazyGridState()) {} }
        rule.waitForIdle()
        albums = listOf(Album(1, "New", green, emptyList()))
        rule.waitForIdle()
        assertEquals(listOf("New"), shownTitles())
        // The view is rendered and sampled at the first cell's centre. Green there shows the new
        // art is drawn, not only the new title.
        val shot = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
        val cell = rule.onNode(hasScrollToIndexAction()).onChildren()[0].fetchSemanticsNode().boundsInRoot.center
        assertEquals(Color.GREEN, shot.getPixel(cell.x.toInt(), cell.y.toInt()))
    }

    @Test
    fun theHeaderScrollsAwayBeforeTheSongListScrolls() {
        // Thirty songs in one album give a list long enough to scroll.
        val mainVM = library(*Array(30) { "s$it.mp3\tSong $it\tAnn\tLong Album\t2001\tRock\t1000" })
        val album = mainVM.songsState.value!!.albums.single()
        rule.setContent { AlbumScreen(mainVM, AlbumScreenVM(app), album.id) {} }
        fun top(text: String) = rule.onNodeWithText(text).fetchSemanticsNode().boundsInRoot.top
        val title = top("Long Album")
        val firstSong = top("Song 0")
        // a drag up that stops before the finger lifts (no fling)
        rule.onNode(hasScrollToIndexAction()).performTouchInput {
            down(center)
            repeat(10) { moveBy(Offset(0f, -20f)) }
            advanceEventTime(500)
            up()
        }
        rule.waitForIdle()
        // More than 100 of the 200 px must go to the header moving up.
        val moved = title - top("Long Album")
        assertTrue("the header moved up: $moved", moved > 100f)
        // the list moved with the header, not within itself
        assertEquals(moved, firstSong - top("Song 0"), 1f)
    }
}
