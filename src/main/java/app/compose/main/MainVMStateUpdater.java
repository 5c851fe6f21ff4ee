/*
 * Copies playback state from a SimpleMPService into the MutableStateFlows of a MainVM, and classId
 * chooses which values are copied. Every write uses a loop that reads the current value and
 * retries compareAndSet until it succeeds. So a concurrent writer can delay a copy, but the
 * service's value still ends up in the flow. Cases 2 and 3 call updateFromService only after their
 * flows are written.
 */
package app.compose.main;

import com.obmenia.simple.mp.compose.activities.main.MainVM;
import com.obmenia.simple.mp.compose.services.SimpleMPService;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class MainVMStateUpdater implements Function0 {
    /**
     * 0 copies the position, 1 shuffle, playlist, queue and index, 2 the playing flag, 3 playing
     * and index, and any other value copies repeat.
     */
    public final int classId;
    public final SimpleMPService service;

    public final MainVM viewModel;

    public MainVMStateUpdater(MainVM mainVM, SimpleMPService simpleMPService, int i) {
        this.classId = i;
        this.viewModel = mainVM;
        this.service = simpleMPService;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                // The division happens before the float conversion. With an integer position of
                // 12345 the flow receives 12.0f, so fractions of the divisor are dropped.
                MutableStateFlow mutableFlow = this.viewModel.getPositionState();
                Object value;
                // The old value is only cast to check its type, and the number is discarded. The
                // loop repeats only if another writer changed the flow between getValue and
                // compareAndSet.
                do {
                    value = mutableFlow.getValue();
                    ((Number) value).floatValue();
                } while (!mutableFlow.compareAndSet(value, (float) (this.service.getPlayer().getCurrentPosition() / 1000)));
                return Unit.INSTANCE;
            case 1:
                MainVM mainVM = this.viewModel;
                // The four flows are written one after another, not together, so a collector can
                // briefly see the new shuffle value beside the old playlist, queue or index.
                MutableStateFlow mutableFlow2 = mainVM.getShuffleState();
                Object value2;
                do {
                    value2 = mutableFlow2.getValue();
                    ((Boolean) value2).getClass();
                } while (!mutableFlow2.compareAndSet(value2, this.service.getShuffle()));
                MutableStateFlow mutableFlow3 = mainVM.getPlaylistState();
                Object value3;
                do {
                    value3 = mutableFlow3.getValue();
                    List list = (List) value3;
                } while (!mutableFlow3.compareAndSet(value3, this.service.getPlaylist()));
                MutableStateFlow mutableFlow4 = mainVM.getQueueState();
                Object value4;
                do {
                    value4 = mutableFlow4.getValue();
                    List list2 = (List) value4;
                } while (!mutableFlow4.compareAndSet(value4, this.service.getQueue()));
                MutableStateFlow mutableFlow5 = mainVM.getIndexState();
                Object value5;
                do {
                    value5 = mutableFlow5.getValue();
                    ((Number) value5).intValue();
                } while (!mutableFlow5.compareAndSet(value5, this.service.getIndex()));
                return Unit.INSTANCE;
            case 2:
                MutableStateFlow mutableFlow6 = this.viewModel.isPlayingState();
                Object value6;
                do {
                    value6 = mutableFlow6.getValue();
                    ((Boolean) value6).getClass();
                } while (!mutableFlow6.compareAndSet(value6, this.service.isPlaying()));
                // Runs only after isPlayingState holds the service's isPlaying value.
                this.viewModel.updateFromService();
                return Unit.INSTANCE;
            case 3:
                MainVM mainVM2 = this.viewModel;
                MutableStateFlow mutableFlow7 = mainVM2.isPlayingState();
                Object value7;
                do {
                    value7 = mutableFlow7.getValue();
                    ((Boolean) value7).getClass();
                } while (!mutableFlow7.compareAndSet(value7, this.service.isPlaying()));
                MutableStateFlow mutableFlow8 = mainVM2.getIndexState();
                Object value8;
                do {
                    value8 = mutableFlow8.getValue();
                    ((Number) value8).intValue();
                } while (!mutableFlow8.compareAndSet(value8, this.service.getIndex()));
                // Both flows are set before updateFromService runs.
                mainVM2.updateFromService();
                return Unit.INSTANCE;
            // Any classId outside 0 to 3, negative values included, ends here and touches only the
            // repeat flow.
            default:
                MutableStateFlow mutableFlow9 = this.viewModel.getRepeatState();
                Object value9;
                do {
                    value9 = mutableFlow9.getValue();
                    ((Boolean) value9).getClass();
                } while (!mutableFlow9.compareAndSet(value9, this.service.getRepeat()));
                return Unit.INSTANCE;
        }
    }
}
