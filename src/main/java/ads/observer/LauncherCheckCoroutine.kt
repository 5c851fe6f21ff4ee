/*
 * Finishes the launcher check in one of two ways chosen by kind: kind 0 reads stored consent and
 * either marks the launcher ready and finished or raises consent state and posts loading, while
 * any other kind writes consent as true and then marks ready and finished.
 */
package ads.observer

import com.belvinex.shared.viewmodel.LauncherViewModel

import kotlinx.coroutines.CoroutineScope

import results.dataOrNull

class LauncherCheckCoroutine(
    private val viewModel: LauncherViewModel,
    private val kind: Int
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        if (kind == 0) {
            val acceptedNow = viewModel.consentRead.execute(Unit)
            val accepted = dataOrNull(acceptedNow)
            // Only an exact true takes the ready path, so a null or failed read counts as not
            // accepted.
            if (accepted == true) {
                viewModel.readyState.value = true
                viewModel.finishedLiveData.postValue(true)
            } else {
                viewModel.consentState.value = true
                viewModel.loadingLiveData.postValue(true)
            }
        } else {
            viewModel.consentWrite.execute(true)
            viewModel.readyState.value = true
            viewModel.finishedLiveData.postValue(true)
        }
    }
}
