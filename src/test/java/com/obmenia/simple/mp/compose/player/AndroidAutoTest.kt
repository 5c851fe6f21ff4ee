package com.obmenia.simple.mp.compose.player

import android.Manifest
import android.app.Application
import android.content.ComponentName
import androidx.car.app.connection.CarConnection
import com.obmenia.simple.mp.compose.activities.main.MainActivity
import com.obmenia.simple.mp.compose.services.SimpleMPService
import com.obmenia.simple.mp.compose.tools.CarConnectionProvider
import com.obmenia.simple.mp.compose.tools.MediaStoreFolder
import java.io.File
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class AndroidAutoTest {
    private val app: Application get() = RuntimeEnvironment.getApplication()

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
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO)
        MediaStoreFolder.register(MediaStoreFolder.write(File(app.cacheDir, "music"), "a.mp3\tAlpha\tAnn\tFirst\t2001\tRock\t61000"))
        val car = CarConnectionProvider.register()
        val service = Robolectric.buildService(SimpleMPService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, SimpleMPService::class.java), service.onBind(null))
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The view models may hold the first test's application: the setting goes through SettingsVM's own file
        controller.get().settingsVM.preferences.edit().putBoolean("CarPlayer", true).commit()
        val mainVM = controller.get().mainVM
        runLoopersUntil { mainVM.service != null && mainVM.songsState.value != null }
        controller.pause()

        car.announce(CarConnection.CONNECTION_TYPE_PROJECTION)
        runLoopersUntil { service.isPlaying() }
        assertTrue(mainVM.overlayVisible.value)
    }
}
