/*
 * Continuation for MainVM.showNotification, with public slots for two callbacks, a playing flag,
 * state, items, a notification builder and a manager. Resuming stores the result, sets label's
 * sign bit and re-enters showNotification with itself.
 */
package app.compose.main;

import android.app.NotificationManager;

import androidx.core.app.NotificationCompat;

import com.obmenia.simple.mp.compose.activities.main.MainVM;

import coroutines.ContinuationBase;

import kotlin.jvm.functions.Function0;

public final class MainVMNotificationContinuation extends ContinuationBase {
    public Function0 onCancel;
    public Function0 onStop;
    public boolean wasPlaying;
    public Object result;
    public int label;

    public final MainVM viewModel;
    public Object state;
    public Object items;
    public NotificationCompat.Builder builder;
    public NotificationManager manager;

    public MainVMNotificationContinuation(MainVM mainVM, ContinuationBase continuation) {
        super(continuation);
        this.viewModel = mainVM;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // The boolean and the three object arguments are passed as false and null here, not taken
        // from saved fields such as wasPlaying or builder.
        return this.viewModel.showNotification(false, null, null, null, this);
    }
}
