package text

/**
 * Parses the digits of a text field.
 */
object TextParser {
    fun parseOrNull(value: String): Int? = value.toIntOrNull()
}
