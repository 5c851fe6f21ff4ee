/*
 * Helpers that inspect a result of any type without a cast at the call site.
 */
package results

import app.result.AppResult
import app.result.Error
import app.result.ErrorResult

/**
 * The data of a Success, or null for any other result.
 */
fun dataOrNull(result: Any?): Any? = (result as? AppResult.Success)?.data

/**
 * False for Error, for null and for any other value.
 */
fun isSuccess(result: Any?): Boolean = result is AppResult.Success

/**
 * The ErrorResult of an Error, or null for any other result.
 */
fun errorOrNull(result: Any?): ErrorResult? = (result as? Error)?.error
