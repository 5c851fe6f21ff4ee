package results

import app.result.AppResult

/**
 * The data of a Success, or null for any other result.
 */
fun dataOrNull(result: Any?): Any? = (result as? AppResult.Success)?.data
