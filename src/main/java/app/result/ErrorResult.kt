package app.result

/**
 * Error payload that pairs a numeric code with a readable message.
 */
data class ErrorResult(
    val code: Int,
    val message: String
)
