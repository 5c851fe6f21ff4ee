/*
 * Tests of the running app's albums and artists screens. setUp starts MainActivity on a three-song
 * library and waits until the songs are composed. Each test then navigates by visible text and
 * content descriptions and checks MainVM's queue, current song and shuffle state, or what the
 * floating album and artist screens show. open() pairs each click with an idle so navigation
 * settles before the next lookup.
 */
package com.obmenia.simple.mp.compose.albums

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.obmenia.simple.mp.compose.activities.main.MainActivity
import com.obmenia.simple.mp.compose.tools.MediaStoreFolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The albums and artists screens as the app shows them, on the example's two albums. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h720dp-xhdpi")
class AlbumsArtistsTest {
    @get:Rule
    val rule = createEmptyComposeRule()
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        // startApp returns a pair whose first part yields the started activity.
        activity = MediaStoreFolder.startApp(
            "morning.mp3\tMorning Light\tThe Walkers\tFirst Steps\t2019\tPop\t185000",
            "river.mp3\tRiver Song\tThe Walkers\tFirst Steps\t2019\tPop\t212000",
            "night.mp3\tNight Drive\tNova Lane\tCity Lights\t2021\tElectronic\t240000"
        ).first.get()
        // Night Drive, the last song, being composed shows the library finished loading.
        rule.waitUntil(5000) { rule.onAllNodesWithText("Night Drive").fetchSemanticsNodes().isNotEmpty() }
    }

    private fun open(text: String) = rule.onNodeWithText(text).performClick().also { rule.waitForIdle() }

    @Test
    fun albumsTabOpensAnAlbumWhosePlayShuffleAndSongsHandMainVMItsSongs() {
        rule.onNodeWithContentDescription("Albums").performClick()
        open("First Steps")
        val vm = activity.mainVM
        open("Play all")
        // Play all queues the album's songs in album order and starts the first.
        assertEquals(listOf("Morning Light", "River Song"), vm.queueState.value.map { it.title })
        assertEquals("Morning Light", vm.currentSong.value!!.title)
        open("Shuffle")
        assertTrue(vm.shuffleState.value)
        // Shuffle order is random, so only the set of titles is compared.
        assertEquals(setOf("Morning Light", "River Song"), vm.queueState.value.map { it.title }.toSet())
        // A song tap after shuffle sets the current song, while playlistState keeps the album's
        // own order.
        rule.onAllNodesWithText("River Song")[0].performClick()
        rule.waitForIdle()
        assertEquals("River Song", vm.currentSong.value!!.title)
        assertEquals(listOf("Morning Light", "River Song"), vm.playlistState.value.map { it.title })
    }

    @Test
    fun artistsTabOpensTheArtistWhoseTabsShowItsSongsAndAlbums() {
        rule.onNodeWithContentDescription("Artists").performClick()
        open("Nova Lane")
        // The artist screen opens on its songs tab.
        rule.onNodeWithText("Night Drive").assertExists()
        open("Albums")
        open("City Lights")
        // the artist's album, with its songs
        rule.onNodeWithText("Play all").assertExists()
        rule.onNodeWithText("Night Drive").assertExists()
    }

    /** The player's menu opens the floating album, then (after back) the floating artist. */
    @Test
    fun thePlayersMenuOpensTheFloatingAlbumAndArtist() {
        open("River Song")
        fun menu(item: String) {
            // The title appears more than once, and the second node is tapped to open the player
            // before its menu.
            rule.onAllNodesWithText("River Song")[1].performClick()
            rule.onNodeWithContentDescription("Menu").performClick()
            rule.waitForIdle()
            open(item)
        }
        menu("Go to album")
        rule.onNodeWithText("First Steps").assertExists()
        rule.onNodeWithText("Morning Light").assertIsDisplayed()
        // Back closes the floating album, so the artist screen opens on the main screen rather
        // than on top of it.
        activity.onBackPressedDispatcher.onBackPressed()
        rule.waitForIdle()
        menu("Go to artist")
        // the name over the songs' rows
        rule.onAllNodesWithText("The Walkers").assertCountEquals(3)
        // the tabs below the header are shown, not only composed
        rule.onNodeWithText("Songs").assertIsDisplayed()
        rule.onNodeWithText("Albums").assertExists()
    }
}
