/*
 * Drives the full player dialog under Robolectric on a 400 by 720 dp screen, with three songs
 * started by MediaStoreFolder. The SimpleMPService is kept so the tests can check its queue,
 * index, modes and position. The helpers match text only inside the dialog, which ignores the song
 * list behind it. Each test taps a song, waits for playback, then opens the player from the
 * now-playing bar.
 */
package com.obmenia.simple.mp.compose.player

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import com.obmenia.simple.mp.compose.services.SimpleMPService
import com.obmenia.simple.mp.compose.tools.MediaStoreFolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h720dp-xhdpi")
class PlayerTest {
    @get:Rule
    val rule = createEmptyComposeRule()
    private lateinit var service: SimpleMPService

    /** Starts the app on three songs, with the playback service bound as on a device. */
    @Before
    fun setUp() {
        // The second element of the pair that startApp returns, assigned before any test runs.
        service = MediaStoreFolder.startApp(
            "a.mp3\tAlpha\tAnn\tFirst\t2001\tRock\t61000",
            "b.mp3\tBeta\tBob\tSecond\t2002\tJazz\t125000",
            "c.mp3\tGamma\tCid\tThird\t2003\tPop\t3000"
        ).second
        // Waiting for the last song's title means the list has loaded before any tap.
        rule.waitUntil(5000) { rule.onAllNodesWithText("Gamma").fetchSemanticsNodes().isNotEmpty() }
    }

    /** The song list comes first, then the now-playing bar. */
    private fun openPlayer(title: String) = rule.onAllNodesWithText(title)[1].performClick()

    /**
     * Only nodes inside a dialog, which is where the player is shown.
     */
    private fun inPlayer(text: String) = rule.onNode(hasText(text) and hasAnyAncestor(isDialog()))

    /** The playing song's title stands in the title pager as well as in the queue list. */
    private fun assertPlayerTitle(title: String) =
        rule.onAllNodes(hasText(title) and hasAnyAncestor(isDialog())).assertCountEquals(2)

    @Test
    fun tappedSongPlaysAndThePlayerFollowsItsButtonsAndSeekBar() {
        rule.onNodeWithText("Beta").performClick()
        rule.waitUntil(5000) { service.isPlaying() }
        assertEquals("Beta", service.currentSong!!.title)
        // The queue and index are captured once, so Next, Previous and the swipe are compared
        // against the order in force before Shuffle changes it.
        val queue = service.queue
        val index = service.index

        openPlayer("Beta")
        assertPlayerTitle("Beta")
        // 2:05 is the tapped song's 125000 ms shown as minutes and seconds: 125 s is 2 minutes and
        // 5 seconds.
        inPlayer("2:05").assertExists()

        rule.onNodeWithText("Next").performClick()
        rule.waitForIdle()
        assertEquals(queue[index + 1], service.currentSong)
        assertPlayerTitle(queue[index + 1].title)
        rule.onNodeWithText("Previous").performClick()
        rule.waitForIdle()
        assertEquals(queue[index], service.currentSong)
        assertPlayerTitle("Beta")

        // The title pager: swiping to the next page plays that song
        rule.onAllNodes(hasScrollAction() and hasAnyAncestor(isDialog()))[0].performTouchInput { swipeLeft() }
        rule.waitUntil(5000) { service.currentSong == queue[index + 1] }
        // Going back brings the tapped song back before Shuffle, so the queue's first entry can be
        // checked against it.
        rule.onNodeWithText("Previous").performClick()
        rule.waitForIdle()

        rule.onNodeWithText("Shuffle").performClick().assertIsSelected()
        assertTrue(service.shuffle)
        // Shuffling puts the playing song at the head of the queue.
        assertEquals(listOf(queue[index]), service.queue.take(1))
        rule.onNodeWithText("Repeat").performClick().assertIsSelected()
        assertTrue(service.repeat)

        rule.onNode(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress))
            .performSemanticsAction(SemanticsActions.SetProgress) { it(30f) }
        rule.waitForIdle()
        assertEquals(30, service.player.currentPosition / 1000)
        inPlayer("0:30").assertExists()

        // After a stop (the notification's) nothing is left to play: the player closes
        service.stop()
        rule.waitForIdle()
        inPlayer("Shuffle").assertDoesNotExist()
    }

    @Test
    fun queueEntryMovesToTheTop() {
        rule.onNodeWithText("Alpha").performClick()
        rule.waitUntil(5000) { service.isPlaying() }
        openPlayer("Alpha")
        val last = service.queue.last()
        // The Move to top buttons follow queue order, so the one at lastIndex belongs to the last
        // song.
        rule.onAllNodesWithText("Move to top").let { it[service.queue.lastIndex] }.performClick()
        rule.waitForIdle()
        assertEquals(last, service.queue.first())
        // After the move, the index still points at the current song.
        assertEquals(service.queue.indexOf(service.currentSong), service.index)
    }
}
