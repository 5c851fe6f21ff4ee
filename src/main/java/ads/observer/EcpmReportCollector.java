package ads.observer;

import android.util.Log;

import app.result.Error;
import app.result.ErrorResult;
import app.result.Resource;

import kotlin.Unit;

import mapping.LogUtils;

import p7.c_2;

import util.ResultUtils;

import flow.ops.j_2;

/**
 * Only logs the outcome of an eCPM report; the value is never stored or passed on.
 */
public final class EcpmReportCollector implements j_2 {
    public static final EcpmReportCollector instance = new EcpmReportCollector();

    @Override
    public final Object emit(Object value, c_2 continuation) {
        Resource result = (Resource) value;
        if (ResultUtils.isSuccess(result)) {
            Log.d("TAds", "ad ecpm report success");
        } else if (result instanceof Error) {
            ErrorResult errorResult = ResultUtils.getError(result);
            // An error without detail still logs, with a null message.
            LogUtils.logWithPrefix("ad ecpm report fail: ", errorResult != null ? errorResult.message : null, "TAds");
        }
        return Unit.INSTANCE;
    }
}
