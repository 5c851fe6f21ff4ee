/*
 * AppResult case that carries an ErrorResult with its code and message.
 */
package app.result

data class Error(
    val error: ErrorResult
): AppResult() {}
