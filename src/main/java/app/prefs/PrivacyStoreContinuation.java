/*
 * Resumption frame for DataStoreWrapper.readPrivacyAgreed. It records the result, sets the top bit
 * of stateBits, and calls readPrivacyAgreed again with false, handing itself back as the
 * continuation.
 */
package app.prefs;

import continuations.ContinuationBase;

public final class PrivacyStoreContinuation extends ContinuationBase {
    public final DataStoreWrapper owner;
    public int stateBits;
    public Object resultValue;

    public PrivacyStoreContinuation(DataStoreWrapper owner, ContinuationBase completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        resultValue = result;
        // Marks this call as a resumption before re-entering the suspend function.
        stateBits |= Integer.MIN_VALUE;
        return owner.readPrivacyAgreed(false, this);
    }
}
