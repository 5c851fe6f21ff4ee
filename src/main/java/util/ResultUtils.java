/*
 * Static wrappers that pass each AppResult query on to the Kotlin top-level functions in
 * ResultsKt, with no logic of their own.
 */
package util;

import app.result.AppResult;
import app.result.ErrorResult;
import results.ResultsKt;

/**
 * The result helpers of results/Results.kt for Java callers.
 */
public final class ResultUtils {
    /**
     * The private constructor keeps the class static-only.
     */
    private ResultUtils() {
    }

    public static boolean isSuccess(AppResult result) {
        return ResultsKt.isSuccess(result);
    }

    public static Object getData(AppResult result) {
        return ResultsKt.dataOrNull(result);
    }

    public static ErrorResult getError(AppResult result) {
        return ResultsKt.errorOrNull(result);
    }
}
