/*
 * Resumption frame for collector.emit: invokeSuspend keeps the incoming result in resultValue and
 * re-enters emit with itself. Setting Integer.MIN_VALUE turns stateBits 1 into -2147483647, so
 * only the high bit changes.
 */
package app.prefs;

import app.tasks3.FlowCollector;
import continuations.ContinuationBase;
import coroutines.Continuation;

public final class FlowEmitResumeContinuation extends ContinuationBase {
    public final FlowCollector collector;
    public int stateBits;
    public Object resultValue;

    public FlowEmitResumeContinuation(FlowCollector collector, Continuation completion) {
        super(completion);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        resultValue = result;
        // Marks this call as a resumption before re-entering emit.
        stateBits |= Integer.MIN_VALUE;
        return collector.emit(null, this);
    }
}
