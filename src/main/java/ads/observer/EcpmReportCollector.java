/*
 * Logs the outcome of each ecpm-report result from a flow and keeps no state, so the one shared
 * instance serves every collection.
 */
package ads.observer;

import android.util.Log;

import app.result.AppResult;
import app.result.Error;
import app.result.ErrorResult;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import util.ResultUtils;

import kotlinx.coroutines.flow.FlowCollector;

public final class EcpmReportCollector implements FlowCollector<Object> {
    public static final EcpmReportCollector instance = new EcpmReportCollector();

    @Override
    public final Object emit(Object value, Continuation<? super Unit> continuation) {
        AppResult result = (AppResult) value;
        // Results that are neither a success nor an Error are not logged.
        if (ResultUtils.isSuccess(result)) {
            Log.d("TAds", "ad ecpm report success");
        } else if (result instanceof Error) {
            ErrorResult errorResult = ResultUtils.getError(result);
            // When getError gives null, the log line ends in "null".
            Log.d("TAds", "ad ecpm report fail: " + (errorResult != null ? errorResult.message : null));
        }
        return Unit.INSTANCE;
    }
}
