/*
 * AppRepository.call emits these together with app.result.Error.
 */
package app.result

/**
 * The outcome of a use case: Success with its data, or Error with an ErrorResult. A server call
 * emits Loading first.
 */
sealed class AppResult {
    data class Success(val data: Any?) : AppResult()

    data object Loading : AppResult()
}
