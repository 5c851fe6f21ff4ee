/*
 * Covers the playlists flow in MainActivity under Robolectric with native graphics: creating,
 * filling, renaming, trimming and deleting playlists, adding from the full player, genre playback
 * and the cover picker. setUp starts the app on four songs through MediaStoreFolder and keeps the
 * ActivityController, so recreate can rebuild the activity partway through a test. Assertions read
 * the stored playlists straight from PlaylistsQueries over getMongoRealm, and song titles are
 * turned into ids from the main view model's loaded songs. Several tests seed playlists through
 * the queries before opening the screen, so the UI shows data it did not create itself.
 */
package com.obmenia.simple.mp.compose.playlists

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.ViewModelProvider
import app.compose.main.PlaylistCoverLoader
import com.obmenia.simple.mp.compose.activities.main.MainActivity
import com.obmenia.simple.mp.compose.data.mongodb.getMongoRealm
import com.obmenia.simple.mp.compose.data.mongodb.queries.PlaylistsQueries
import com.obmenia.simple.mp.compose.screens.main.playlists.PlaylistsScreenVM
import com.obmenia.simple.mp.compose.screens.main.playlists.playlist.PlaylistScreenVM
import com.obmenia.simple.mp.compose.tools.MediaStoreFolder
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The start command's screen, and real image decoding (a file that is no image decodes to nothing). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h720dp-xhdpi")
class PlaylistsTest {
    @get:Rule
    val rule = createEmptyComposeRule()
    /**
     * A getter, so each use returns the current application.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()
    private lateinit var controller: ActivityController<MainActivity>
    /**
     * Lazy, so the queries are built on first use, after setUp has started the app.
     */
    private val queries by lazy { PlaylistsQueries(getMongoRealm()) }
    /**
     * Maps titles to ids from the songs the main view model loaded, and is lazy because those
     * songs exist only after setUp; with duplicate titles, associate would keep the last id.
     */
    private val ids by lazy { controller.get().mainVM.songsState.value!!.songs.associate { it.title to it.id } }

    /** Starts the app on four songs, two of them of a genre with a space, with the playback service bound. */
    @Before
    fun setUp() {
        controller = MediaStoreFolder.startApp(
            "a.mp3\tAlpha\tAnn\tFirst\t2001\tRock\t61000",
            "b.mp3\tBeta\tBob\tSecond\t2002\tHip Hop\t125000",
            "c.mp3\tGamma\tCid\tThird\t2003\tHip Hop\t3000",
            "d.mp3\tDelta\tDan\tFourth\t2004\tRock\t4000"
        ).first
        // Waiting for a title from the list means the songs have loaded, which ids relies on.
        rule.waitUntil(5000) { rule.onAllNodesWithText("Gamma").fetchSemanticsNodes().isNotEmpty() }
    }

    private fun tap(text: String) = rule.onNodeWithText(text).performClick()

    /**
     * single fails the test if no playlist, or more than one, has that name.
     */
    private fun stored(name: String) = queries.getPlaylists().single { it.name == name }

    private fun openPlaylists() = rule.onNodeWithContentDescription("Playlists").performClick()

    private fun newPlaylist(name: String) {
        tap("New playlist")
        rule.onNodeWithText("Playlist name").performTextInput(name)
        tap("Create")
    }

    private fun recreate() {
        // Rebuilds the activity as a configuration change would, so later checks see only state
        // that outlives it.
        controller.recreate()
        rule.waitForIdle()
    }

    @Test
    fun playlistIsCreatedFilledRenamedTrimmedKeptAndDeleted() {
        openPlaylists()
        newPlaylist("Road")
        tap("Road")
        tap("Add songs")
        tap("Alpha")
        tap("Gamma")
        tap("Add")
        // Both ticks held
        assertEquals(listOf(ids["Alpha"], ids["Gamma"]), stored("Road").songs.toList())
        tap("Edit")
        // The name field is found by its current text and replaced in full.
        rule.onNodeWithText("Road").performTextReplacement("Highway")
        // The first Remove button belongs to the first listed song, Alpha, which leaves only
        // Gamma.
        rule.onAllNodesWithText("Remove")[0].performClick()
        tap("Save")
        assertEquals(listOf(ids["Gamma"]), stored("Highway").songs.toList())

        recreate()
        // After recreation, the screen is still open on the renamed playlist with the trimmed
        // list.
        rule.onNodeWithText("Highway").assertExists()
        rule.onNodeWithText("Gamma").assertExists()
        rule.onNodeWithText("Alpha").assertDoesNotExist()

        tap("Delete")
        // The last node with the Delete text is the confirm button in the sheet that the first
        // Delete opened.
        rule.onAllNodesWithText("Delete").onLast().performClick()
        rule.waitForIdle()
        assertTrue(queries.getPlaylists().isEmpty())
        rule.onNodeWithText("New playlist").assertExists()
        rule.onNodeWithText("Highway").assertDoesNotExist()
    }

    @Test
    fun fullPlayersAddToPlaylistSearchesAddsTheSongAndCreates() {
        queries.createPlaylist("Road")
        queries.createPlaylist("Sea")
        tap("Beta")
        // Index 1 is the now-playing bar, not the list entry, and opens the full player.
        rule.onAllNodesWithText("Beta")[1].performClick()
        rule.onNodeWithContentDescription("Menu").performClick()
        tap("Add to playlist")
        // The query has a leading space and is lower case, yet it finds Road and hides Sea, so the
        // search ignores case and surrounding spaces.
        rule.onNodeWithText("Search").performTextInput(" road")
        rule.onNodeWithText("Sea").assertDoesNotExist()
        tap("Road")
        assertEquals(listOf(ids["Beta"]), stored("Road").songs.toList())

        newPlaylist("Roadside")
        rule.onNodeWithText("Roadside").assertExists()
        // Fetched from the activity's store, this is the instance the tab itself uses.
        val tab = ViewModelProvider(controller.get())[PlaylistsScreenVM::class.java]
        // The playlist created from the dialog is listed after the two seeded ones, in creation
        // order.
        assertEquals(listOf("Road", "Sea", "Roadside"), tab.allPlaylists.value.map { it.name })
    }

    @Test
    fun genreWithASpaceListsItsSongsAndPlaysThem() {
        openPlaylists()
        tap("Genres")
        // The genre name holds a space, yet it must select exactly its two songs.
        tap("Hip Hop")
        rule.onNodeWithText("Alpha").assertDoesNotExist()
        val mainVM = controller.get().mainVM
        tap("Play all")
        // Play all queues the genre's songs in list order and starts with the first.
        assertEquals(listOf("Beta", "Gamma"), mainVM.queueState.value.map { it.title })
        assertEquals("Beta", mainVM.currentSong.value!!.title)
        tap("Shuffle")
        assertTrue(mainVM.shuffleState.value)
        // Shuffle may reorder the queue but keeps the same two songs.
        assertEquals(setOf("Beta", "Gamma"), mainVM.queueState.value.map { it.title }.toSet())
    }

    @Test
    fun editingRulesHoldForNamesRemovalsCancelDeleteAndEachPlaylist() {
        queries.createPlaylist("Road")
        queries.createPlaylist("Sea")
        // Alpha appears twice with Beta between to test duplicates, and getValue fails fast on an
        // unknown title.
        queries.updatePlaylistSongs(stored("Road"), listOf("Alpha", "Beta", "Alpha", "Gamma").map { ids.getValue(it) })
        queries.updatePlaylistSongs(stored("Sea"), listOf(ids.getValue("Delta")))
        openPlaylists()
        tap("Road")
        // A song in twice is listed twice
        rule.onAllNodesWithText("Alpha").assertCountEquals(2)

        // An empty name can't be saved; Cancel brings back the name and the removed songs
        tap("Edit")
        rule.onNodeWithText("Road").performTextReplacement("")
        rule.onNodeWithText("Save").assertIsNotEnabled()
        // The buttons shift after each removal: Alpha, Beta, Alpha, Gamma loses Beta at index 1,
        // and then index 2 is Gamma.
        rule.onAllNodesWithText("Remove")[1].performClick()
        rule.onAllNodesWithText("Remove")[2].performClick()
        rule.onNodeWithText("Gamma").assertDoesNotExist()
        tap("Cancel")
        rule.onNodeWithText("Road").assertExists()
        rule.onNodeWithText("Beta").assertExists()
        rule.onNodeWithText("Gamma").assertExists()

        // Two removals both hold through Save
        tap("Edit")
        rule.onAllNodesWithText("Remove")[1].performClick()
        rule.onAllNodesWithText("Remove")[2].performClick()
        tap("Save")
        // Both removals survive Save, leaving the two Alpha entries.
        assertEquals(listOf(ids["Alpha"], ids["Alpha"]), stored("Road").songs.toList())

        // The delete sheet's Cancel keeps the playlist
        tap("Delete")
        tap("Cancel")
        rule.onNodeWithText("Road").assertExists()
        // Both playlists are still stored.
        assertEquals(2, queries.getPlaylists().size)

        // The second playlist shows its own songs, not the first one's
        rule.onNodeWithContentDescription("Back").performClick()
        tap("Sea")
        rule.onNodeWithText("Delta").assertExists()
        rule.onNodeWithText("Alpha").assertDoesNotExist()
    }

    @Test
    fun pickedCoverSurvivesRecreationAndBadPicksChangeNothing() {
        queries.createPlaylist("Road")
        openPlaylists()
        tap("Road")
        tap("Edit")
        tap("Choose image")
        val activity = controller.get()
        // The picker is started for a result, which the shadow records so that results can be
        // delivered to it below.
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT to 2, pick.intent.action to pick.requestCode)
        val vm = ViewModelProvider(activity)[PlaylistScreenVM::class.java]

        // A cancelled pick must change nothing.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_CANCELED, null)
        // Bytes that are no image decode to nothing, so the default image and an unchanged flag
        // remain; runBlocking waits for setCover to finish.
        runBlocking { PlaylistCoverLoader(10, "no image".toByteArray(), activity).setCover() }
        assertTrue(vm.showDefaultImage.value)
        assertFalse(vm.imageChanged)

        // A real 4 by 4 PNG encoded in memory, which native graphics can decode.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val uri = Uri.parse("content://picker/cover.png")
        // Opening this uri through the content resolver yields the PNG bytes.
        shadowOf(app.contentResolver).registerInputStream(uri, png.toByteArray().inputStream())
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(uri))
        // The decode does not finish at once, so the test waits for the default image to be
        // replaced.
        rule.waitUntil(5000) { !vm.showDefaultImage.value }

        recreate()
        // The view model from the recreated activity's store still holds the picked cover.
        assertFalse(ViewModelProvider(controller.get())[PlaylistScreenVM::class.java].showDefaultImage.value)
        tap("Save")
        // Save writes the picked image into the stored playlist.
        assertNotNull(stored("Road").image)
    }
}
