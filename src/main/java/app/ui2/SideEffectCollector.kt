/*
 * Runs one of several suspending side effects chosen by an integer case, casting target to the
 * type that case expects. Most cases collect a flow until it completes or is cancelled. Others
 * switch dispatchers for background work or drive UI state, such as scrolling, collapsing or
 * hiding a sheet. A target that does not match its case fails with a ClassCastException at the
 * cast.
 */
package app.ui2

import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialog
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.BottomSheetState
import androidx.compose.material3.SheetState
import androidx.compose.runtime.snapshotFlow
import coil.compose.AsyncImagePainter
import com.belvinex.shared.viewmodel.AdViewModel
import com.belvinex.shared.viewmodel.PayViewModel
import java.lang.ref.Reference
import app.support.AppSettings
import app.tasks2.BackgroundTask
import app.tasks2.DispatcherProvider
import app.tasks3.ImageLoadSuspendTask
import app.tasks3.PainterStateCollector
import ads.observer.AdStateObserver
import ads.observer.PayViewModelCollector
import app.dialog.AppDialogHelper
import app.dialog.DialogBlock
import app.overlay.OverlayController
import app.view.ViewTask
import app.source.DataSource
import app.pay.PayRepository
import app.pay.PayRequestTask
import app.sync.TaskController
import app.sync.VersionObserver
import app.sync.VersionRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.withContext
import flow.ops.h_2
import flow.ops.k_2

internal class SideEffectCollector(private val caseIndex: Int, private val target: Any) {
    // Runs the side effect selected by caseIndex on target; only case 1 yields a result of its own.
    suspend fun run(): Any? {
        when (caseIndex) {
            0 -> {
                val state = target as ReorderableState
                // Snapshot reads of the state feed transformLatest, so a new snapshot value
                // cancels the transform still running for the previous one.
                val latest = k_2(
                    snapshotFlow(StateReader(state, 2)).transformLatest(LatestTransform(state, null)),
                    1
                )
                h_2(StateCheck(state, 1), latest).collect(ValueCollector(state, 0))
            }
            1 -> {
                val source = target as DataSource
                // Runs the background task on the source's own dispatcher and returns that result
                // instead of Unit.
                return withContext(
                    (source.dispatcherSource as DispatcherProvider).dispatcher(),
                    BackgroundTask(source, null, 0)
                )
            }
            2 -> {
                // Waits 100 ms first. The container sits behind a reference that can be cleared,
                // so both the reference and its referent are null-checked.
                delay(100L)
                if (AppSettings.enabled) {
                    val controller = target as OverlayController
                    val ref: Reference<*>? = OverlayController.containerRef
                    if (ref != null) {
                        val viewGroup = ref.get() as ViewGroup?
                        if (viewGroup != null) {
                            // Posting to the main looper runs the view task on the UI thread,
                            // whichever dispatcher resumed this coroutine.
                            Handler(Looper.getMainLooper()).post(ViewTask(1, viewGroup, controller))
                        }
                    }
                }
            }
            3 -> {
                val helper = target as AppDialogHelper
                // The IO block finishes before the dialog is dismissed, and any exception from
                // dismissing is printed and swallowed.
                withContext(Dispatchers.IO, DialogBlock(2, 0, null))
                try {
                    val dialog: AppCompatDialog? = helper.dialog
                    if (dialog != null) {
                        dialog.dismiss()
                        // Clearing the field stops a later run from dismissing the same dialog
                        // again.
                        helper.dialog = null
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            4 -> {
                val painter = target as AsyncImagePainter
                // mapLatest cancels an image load still in flight when the painter's snapshot
                // value changes.
                snapshotFlow(androidx.work.impl.c_2(painter, 9))
                    .mapLatest(ImageLoadSuspendTask(painter, null, 0))
                    .collect(PainterStateCollector(painter))
            }
            5 -> {
                val viewModel = target as AdViewModel
                // Collects the use case's results into the ad observer until that flow ends.
                viewModel.adUseCase.execute(Unit).collect(AdStateObserver(viewModel, 1))
            }
            6 -> {
                val viewModel = target as PayViewModel
                val repository = viewModel.repositoryHolder.instance as PayRepository
                com.bumptech.glide.c_2.o(PayRequestTask(repository, null, 2))
                    .collect(PayViewModelCollector(viewModel, 0))
            }
            7 -> {
                val listState = target as LazyListState
                // Jumps to the first item without animation.
                listState.scrollToItem(0)
            }
            8 -> {
                val sheetState = target as BottomSheetState
                sheetState.collapse()
            }
            9 -> {
                val flow = target as Flow<*>
                // Collecting with no action drives the flow only for its side effects and suspends
                // until it completes.
                flow.collect()
            }
            10 -> {
                val observer = target as VersionObserver
                observer.repository.observe().collect(ValueCollector(observer, 3))
            }
            11 -> {
                val repository = target as VersionRepository
                repository.api()
                // Emits the version fetched from the API into versionFlow.
                repository.versionFlow.emit(repository.api().version())
            }
            12 -> {
                val controller = target as TaskController
                // The running flag is set before the background task starts on the controller's
                // dispatcher.
                controller.runningFlag.value = true
                withContext(controller.dispatcher, BackgroundTask(controller, null, 7))
            }
            else -> {
                // Any case outside 0 to 12, negatives included, hides the sheet.
                val sheetState = target as SheetState
                sheetState.hide()
            }
        }
        // Every case except 1 ends here with Unit.
        return Unit
    }
}
