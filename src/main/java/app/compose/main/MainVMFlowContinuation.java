/*
 * Continuation for MainVM.collectFlows. On resume it stores the incoming result, sets label's sign
 * bit and calls collectFlows again with itself, returning whatever that call returns.
 */
package app.compose.main;

import com.obmenia.simple.mp.compose.activities.main.MainVM;

import coroutines.ContinuationBase;

public final class MainVMFlowContinuation extends ContinuationBase {
    public Object result;
    public int label;

    public final MainVM viewModel;

    public MainVMFlowContinuation(MainVM mainVM, ContinuationBase continuation) {
        super(continuation);
        this.viewModel = mainVM;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.collectFlows(this);
    }
}
