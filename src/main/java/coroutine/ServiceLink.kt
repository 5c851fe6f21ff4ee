/*
 * Links MainVM to its bound SimpleMPService in both directions, copies the service's current
 * playback state into the view model's flows, and installs the service's callbacks. When the
 * service is already playing, the current song, cover, position, duration, queue and index are
 * pulled across at once. Later changes arrive through onSongChanged and the Runnables, each of
 * which sets what it knows directly and then calls updateFromService.
 */
package coroutine

import android.os.IBinder
import com.obmenia.simple.mp.compose.activities.main.MainVM
import com.obmenia.simple.mp.compose.services.SimpleMPService
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

/**
 * MainVMCoroutine's kind 1: links MainVM to the SimpleMPService it bound.
 */
suspend fun bindService(binder: IBinder, vm: MainVM) {
    // The call suspends here for at least a millisecond before the binder is read.
    delay(1)

    // This cast throws ClassCastException if the binder is not a
    // SimpleMPService.LocalBinder.
    val localBinder = binder as SimpleMPService.LocalBinder
    val service = localBinder.getService()
    // Both references are set before any callback is installed, so from here on the view model and
    // the service can each reach the other.
    vm.service = service
    service.vm = vm

    vm.isPlayingState.update { service.isPlaying() }
    vm.playedState.update { service.played }
    vm.loadingState.update { service.loading }

    // Songs are requested before the playing-now branch, which reads songsState to find the cover.
    vm.loadSongs()

    // When the app is opened and the service is already playing something,
    // update the UI to reflect that
    val player = service.player

    // Cover and slider values read state with !!, so they throw if the song list or
    // current song state is still null at this point.
    if (service.isPlayingNow) {
        vm.currentSong.update { service.currentSong }
        vm.coverState.update {
            vm.findBitmap(vm.songsState.value!!.songs, vm.currentSongState.value!!.albumID)
        }
        // Integer division truncates before toFloat, so 61500 ms becomes 61.0.
        vm.positionState.update { (player.currentPosition / 1000).toFloat() }
        // Duration is divided by 1000 before formatting, like the position, so a duration of 61500
        // reaches format as 61.
        vm.durationState.update { MainVM.format(vm.currentSongState.value!!.duration / 1000) }
        vm.progressState.update { MainVM.format(player.currentPosition / 1000) }

        vm.updateProgress()

        vm.playlistState.update { service.playlist }
        vm.queueState.update { service.queue }
        vm.indexState.update { service.index }

        vm.updateFromService()
    }

    // Updates the UI when the current song changes
    service.onSongChanged = {
        vm.playedState.update { service.played }
        vm.currentSong.update { service.currentSong }
        vm.coverState.update {
            vm.findBitmap(vm.songsState.value!!.songs, vm.currentSongState.value!!.albumID)
        }
        vm.durationState.update { MainVM.format(vm.currentSongState.value!!.duration / 1000) }
    }

    // Updates the UI for when playing a song
    service.onPlay = Runnable {
        vm.isPlayingState.update { true }

        vm.updateFromService()
    }

    // Updates the UI for when pausing a song
    service.onPause = Runnable {
        vm.isPlayingState.update { false }

        vm.updateFromService()
    }

    // Updates the UI for when stopping the playback
    service.onStop = Runnable {
        vm.playedState.update { false }
        vm.isPlayingState.update { false }

        vm.updateFromService()
    }

    service.onSeek = Runnable {
        vm.updateFromService()
    }

    service.onFinish = Runnable {
        vm.updateFromService()
    }

    service.onError = Runnable {
        vm.updateFromService()
    }

    // The binding flag is cleared last, only after every service callback is
    // installed.
    vm.bindingState.update { false }
}
