/*
 * Checks that a car projection connection starts paused playback when the CarPlayer setting is on,
 * using an app started on one song by MediaStoreFolder.
 */
package com.obmenia.simple.mp.compose.player

import androidx.car.app.connection.CarConnection
import com.obmenia.simple.mp.compose.tools.CarConnectionProvider
import com.obmenia.simple.mp.compose.tools.MediaStoreFolder
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class AndroidAutoTest {
    /**
     * Tries up to 250 times, idling every looper and sleeping 20 ms between tries, about five
     * seconds in all, then fails if the condition never held.
     */
    private fun runLoopersUntil(condition: () -> Boolean) {
        repeat(250) {
            if (condition()) return
            ShadowLooper.getAllLoopers().forEach { shadowOf(it).idle() }
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    @Test
    fun carConnectionWithTheCarPlayerSettingOnStartsPlayback() {
        val car = CarConnectionProvider.register()
        val (controller, service) = MediaStoreFolder.startApp("a.mp3\tAlpha\tAnn\tFirst\t2001\tRock\t61000")
        controller.get().settingsVM.preferences.edit().putBoolean("CarPlayer", true).commit()
        val mainVM = controller.get().mainVM
        runLoopersUntil { mainVM.service != null && mainVM.songsState.value != null }
        // The pause comes only once the service and songs are ready, so only the car connection
        // can restart playback.
        controller.pause()

        car.announce(CarConnection.CONNECTION_TYPE_PROJECTION)
        runLoopersUntil { service.isPlaying() }
        assertTrue(mainVM.overlayVisible.value)
    }
}
