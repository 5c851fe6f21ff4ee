/*
 * Compose tests of the home screen on a folder of fake songs. show() grants the audio permission,
 * registers the folder as the media store's source, builds MainVM and renders HomeScreen, then
 * waits for the songs state. shownTitles reads the first text of every child of the scrollable
 * list, so each assertion checks the order on screen rather than the view model's order.
 */
package com.obmenia.simple.mp.compose

import android.Manifest
import android.app.Application
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onChildren
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.permission.rememberSongsPermissionState
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.obmenia.simple.mp.compose.activities.main.MainVM
import com.obmenia.simple.mp.compose.screens.main.home.HomeScreen
import com.obmenia.simple.mp.compose.tools.MediaStoreFolder
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {
    @get:Rule
    val rule = createComposeRule()
    private val app: Application = RuntimeEnvironment.getApplication()

    @OptIn(ExperimentalPermissionsApi::class)
    private fun show(folder: File): MainVM {
        // The permission is granted before composing, so rememberSongsPermissionState finds it
        // granted and the screen loads songs.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO)
        MediaStoreFolder.register(folder)
        val mainVM = MainVM(app)
        rule.setContent { HomeScreen(mainVM, rememberSongsPermissionState()) }
        // A null songsState means loading has not finished. The empty-state test also needs this
        // wait to end, so even a missing folder must yield a non-null value.
        rule.waitUntil(5000) { mainVM.songsState.value != null }
        return mainVM
    }

    private fun shownTitles() = rule.onNode(hasScrollToIndexAction()).onChildren().fetchSemanticsNodes()
        .map { it.config[SemanticsProperties.Text].first().text }

    @Test
    fun songsTabListsEachOrderAndATapHandsMainVMTheSongAndItsQueue() {
        // Each index line holds tab-separated fields: file, title, artist, album, year, genre and
        // duration in milliseconds.
        val folder = MediaStoreFolder.write(
            File(app.cacheDir, "music"),
            "a.mp3\tBeta\tAnn\tFirst\t2001\tRock\t61000",
            "b.mp3\talpha\tAnn\tFirst\t2001\tRock\t1000",
            "c.ogg\tGamma\tBob\tSecond\t1999\tJazz\t2000"
        )
        // newest first: b, c, a (an order that is neither the store's nor a title order)
        listOf("b.mp3", "c.ogg", "a.mp3").forEachIndexed { i, name -> File(folder, name).setLastModified(1_000_000L * (3 - i)) }
        val mainVM = show(folder)
        // alpha comes before Beta under A to Z, so the title sort ignores case.
        val orders = mapOf(
            "Recently added" to listOf("alpha", "Gamma", "Beta"), "Oldest" to listOf("Beta", "Gamma", "alpha"),
            "A to Z" to listOf("alpha", "Beta", "Gamma"), "Z to A" to listOf("Gamma", "Beta", "alpha")
        )
        for ((label, titles) in orders) {
            rule.onNodeWithText(label).performClick()
            // The label is the assertion message, so a failure names the order that broke.
            assertEquals(label, titles, shownTitles())
        }
        // The tap comes after Z to A, the last order applied, so the queue follows that order and
        // Beta sits at index 1.
        rule.onNodeWithText("Beta").performClick()
        assertEquals("Beta", mainVM.currentSong.value!!.title)
        assertEquals(listOf("Gamma", "Beta", "alpha"), mainVM.queueState.value.map { it.title })
        assertEquals(1, mainVM.indexState.value)
    }

    @Test
    fun emptyOrUnreadableFolderShowsTheEmptyState() {
        show(File(app.cacheDir, "missing"))
        rule.onNodeWithText("No songs found on this device").assertExists()
    }
}
