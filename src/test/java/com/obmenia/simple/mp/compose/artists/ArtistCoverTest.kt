/*
 * Runs the artist cover paths under Robolectric against a local cover search server from
 * CoverStandIn. Before every test, the server's URL goes into the app's shared preferences,
 * together with the DownloadArtistCover switch and a Wi-Fi network. FloatingArtistScreenVM and
 * ArtistScreenVM load covers through jobs that the tests wait on while idling the main looper. The
 * artist record that artistsCoversQueries returns shows whether a search took place.
 * SelectArtistCoverScreenVM is driven through the composed SelectArtistCoverScreen grid, so its
 * results, its click and Save reach the ArtistScreenVM it is handed, and the server is stopped
 * after each test.
 */
package com.obmenia.simple.mp.compose.artists

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onChildAt
import androidx.compose.ui.test.onChildren
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.obmenia.simple.mp.compose.activities.main.MainVM
import com.obmenia.simple.mp.compose.data.responses.DiscogsApi
import com.obmenia.simple.mp.compose.screens.main.artist.ArtistScreenVM
import com.obmenia.simple.mp.compose.screens.main.artist.artist_select_cover.SelectArtistCoverScreen
import com.obmenia.simple.mp.compose.screens.main.artist.artist_select_cover.SelectArtistCoverScreenVM
import com.obmenia.simple.mp.compose.screens.main.floating_artist.FloatingArtistScreenVM
import kotlinx.coroutines.Job
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkCapabilities
import standin.covers.CoverStandIn

/** Artist covers through the cover search's stand-in: the floating artist's rules and the cover choice. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ArtistCoverTest {
    /**
     * createComposeRule gives an empty host; selectCover sets the chooser screen into it, and only
     * the grid tests use it.
     */
    @get:Rule
    val rule = createComposeRule()
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use opens the preferences file named after the package, which is where the
     * tests write the search URL and the download switches.
     */
    private val prefs get() = app.getSharedPreferences(app.packageName, Context.MODE_PRIVATE)
    /**
     * JUnit builds a new instance for every test, so each test gets its own server and URL, which
     * tearDown stops.
     */
    private val covers = CoverStandIn()

    @Before
    fun setUp() {
        // commit writes synchronously, so the URL and switch are in place before any view model is
        // built.
        prefs.edit().putString(DiscogsApi.COVER_SEARCH_URL, covers.url).putBoolean("DownloadArtistCover", true).commit()
        // Every test starts on Wi-Fi, so only a test that switches to cellular meets the over-data
        // rule.
        network(NetworkCapabilities.TRANSPORT_WIFI)
    }

    @After
    fun tearDown() = covers.stop()

    /**
     * Makes the active network report only the given transport type, through Robolectric's shadows
     * of ConnectivityManager and NetworkCapabilities.
     */
    private fun network(transport: Int) {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(transport) }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    /**
     * Polls for up to ten seconds and idles the main looper between checks so work posted there
     * can run, with a 10 ms sleep for background threads, then fails if the job is still
     * unfinished.
     */
    private fun await(job: Job) {
        val end = System.currentTimeMillis() + 10_000
        while (!job.isCompleted && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        assertTrue(job.isCompleted)
    }

    /** The floating artist's cover for [artistId], and what is stored of it. */
    private fun floatingCover(artistId: Long, artistName: String): Pair<Bitmap?, com.obmenia.simple.mp.compose.data.mongodb.items.Artist?> {
        val vm = FloatingArtistScreenVM(app)
        // The load has run to its end before the state is read, so a null cover means none was
        // found or allowed, not one still on its way.
        await(vm.loadCover(artistId, artistName))
        // A null record means nothing was ever stored for the id, not even the requested mark.
        return vm.artistCover.value to vm.artistsCoversQueries.getArtist(artistId)
    }

    @Test
    fun theFloatingArtistSearchesOnlyAsTheSettingsAllowAndOncePerArtist() {
        // With downloads off, nothing is fetched and nothing is stored.
        prefs.edit().putBoolean("DownloadArtistCover", false).commit()
        assertEquals(null to null, floatingCover(1, "Nova Lane"))
        prefs.edit().putBoolean("DownloadArtistCover", true).commit()
        // Downloads are on, but a cellular network without DownloadOverData again gives no search
        // and no record.
        network(NetworkCapabilities.TRANSPORT_CELLULAR)
        assertEquals(null to null, floatingCover(1, "Nova Lane"))
        // Once data downloads are allowed, the same id 1 is searched at last, which shows the two
        // refusals left no mark that blocks it.
        prefs.edit().putBoolean("DownloadOverData", true).commit()
        val (cover, stored) = floatingCover(1, "Nova Lane")
        // The fetched bitmap's top-left pixel must carry the expected colour, and the record must
        // now be marked as requested.
        assertEquals(0xff8e44ad.toInt(), cover!!.getPixel(0, 0))
        assertTrue(stored!!.alreadyRequested)

        // an artist the search doesn't know is marked as searched, with no cover
        val (none, unknown) = floatingCover(2, "Nobody Known")
        assertNull(none)
        assertTrue(unknown!!.alreadyRequested)
        assertNull(unknown.image)
        // an artist searched once is not searched again
        FloatingArtistScreenVM(app).artistsCoversQueries.updateArtistAlreadyRequested(3)
        assertNull(floatingCover(3, "Nova Lane").first)
    }

    @Test
    fun theFirstCoverThatIsNoGifIsStoredAsAPngTheArtistScreenShows() {
        // the stand-in lists a .gif first for The Walkers
        val (cover, stored) = floatingCover(4, "The Walkers")
        // The expected colour matches the first PNG name that the grid test lists for this artist,
        // so the gif ahead of it was passed over.
        assertEquals(0xffc0392b.toInt(), cover!!.getPixel(0, 0))
        val artistScreen = ArtistScreenVM(app)
        await(artistScreen.loadCover(4, "The Walkers"))
        // A new ArtistScreenVM on the same id shows the same colour, sampled at (10, 10) rather
        // than the corner.
        assertEquals(0xffc0392b.toInt(), artistScreen.artistCover.value!!.getPixel(10, 10))
        assertTrue(stored!!.image!!.isNotEmpty())
    }

    /**
     * Composes the chooser with a fresh MainVM and an empty callback before starting the search,
     * so a test can watch the grid fill.
     */
    private fun selectCover(artistName: String): SelectArtistCoverScreenVM {
        val vm = SelectArtistCoverScreenVM(app)
        rule.setContent { SelectArtistCoverScreen(MainVM(app), vm) {} }
        vm.searchCovers(artistName)
        return vm
    }

    @Test
    fun aChosenCoverIsSavedAndReachesTheArtistScreen() {
        val vm = selectCover("Nova Lane")
        // isSelectingCover starts true, so the later check proves that Save turned it off.
        val artistScreen = ArtistScreenVM(app).also { it.isSelectingCover.value = true }
        var selected = false
        // The id, target screen and callback are set before any click, so Save has an artist, a
        // screen and a listener to report to.
        vm.artistId = 5
        vm.artistScreenVM = artistScreen
        vm.onCoverSelected = { selected = true }
        val grid = rule.onNode(hasScrollToIndexAction())
        // Three grid children means all three covers the search returns for this name are shown.
        rule.waitUntil(10_000) { grid.onChildren().fetchSemanticsNodes().size == 3 }
        // a cover is chosen once it has arrived
        rule.waitUntil(10_000) { grid.onChildAt(1).performClick(); vm.artistImage.value != null }
        rule.onNodeWithText("Save").performClick()
        // Saving completes asynchronously, so the test waits for the artist screen's cover instead
        // of reading it at once.
        rule.waitUntil(10_000) { artistScreen.artistCover.value != null }
        assertTrue(selected)
        assertFalse(artistScreen.isSelectingCover.value)
        assertEquals(0xff27ae60.toInt(), artistScreen.artistCover.value!!.getPixel(0, 0))
        // The saved choice also marks artist 5 as requested, so, as the first test shows for other
        // ids, a floating artist load would not search it again.
        assertTrue(vm.artistsCoversQueries.getArtist(5)!!.alreadyRequested)
    }

    @Test
    fun theCoverGridLeavesOutGifsAndAFailedSearchLeavesItEmpty() {
        val vm = selectCover("The Walkers")
        val grid = rule.onNode(hasScrollToIndexAction())
        // Two children means the gif is dropped, and the names below show that the rest keep their
        // order.
        rule.waitUntil(10_000) { grid.onChildren().fetchSemanticsNodes().size == 2 }
        // Only the last path segment of each cover_image is compared, so the server's host and
        // port don't matter.
        assertEquals(listOf("c0392b.png", "2e86c1.png"), vm.covers.value!!.map { it.cover_image.substringAfterLast('/') })
        // a server that is gone: no answer, no covers
        val gone = CoverStandIn().also { it.stop() }
        prefs.edit().putString(DiscogsApi.COVER_SEARCH_URL, gone.url).commit()
        vm.searchCovers("The Walkers")
        // A failure changes no state that a wait could watch, so a fixed pause gives the request
        // time to fail before the checks.
        Thread.sleep(500)
        rule.waitForIdle()
        // A failed search leaves covers null, not an empty list, and the grid from the earlier
        // search is cleared.
        assertNull(vm.covers.value)
        assertEquals(0, grid.onChildren().fetchSemanticsNodes().size)
    }
}
