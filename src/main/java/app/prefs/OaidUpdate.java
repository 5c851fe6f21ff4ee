/*
 * Writes the captured oaid string to PreferenceKeys.oaid, replacing any earlier value, in the
 * MutablePreferences given as the first argument. invoke creates a new instance through create,
 * which keeps the oaid and stores the preferences object, and runs invokeSuspend right away. There
 * the result is checked, the key is set and Unit is returned.
 */
package app.prefs;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;

import app.support.CommonUtils;
import continuations.SuspendLambdaBase;
import coroutines.Continuation;
import intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class OaidUpdate extends SuspendLambdaBase implements Function2 {
    public Object preferences;
    public final String oaid;

    public OaidUpdate(String oaid, Continuation completion) {
        this.oaid = oaid;
        super(2, completion);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // The copy gets the same oaid and a fresh completion; create leaves the current instance
        // untouched.
        OaidUpdate stateMachine = new OaidUpdate(oaid, completion);
        stateMachine.preferences = value;
        return stateMachine;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        return ((OaidUpdate) create((MutablePreferences) arg0, (Continuation) arg1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        CommonUtils.throwIfFailed(result);
        MutablePreferences preferences = (MutablePreferences) this.preferences;
        Preferences.Key key = PreferenceKeys.privacyAgreed;
        preferences.set(PreferenceKeys.oaid, oaid);
        return Unit.INSTANCE;
    }
}
