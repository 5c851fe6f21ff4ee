/*
 * Wraps one vendor API call that takes no parameter, so callers get its outcome as a Flow of
 * AppResult through AppRepository.call.
 */
package ads

import android.content.Context
import app.data.model.BaseModel
import app.network.api.AppRepository
import app.network.api.VendorApi
import app.result.AppResult
import kotlinx.coroutines.flow.Flow

/**
 * A use case that fetches one thing from the vendor API ([request]: the app config, the verifier).
 */
class AdHelper(private val context: Context, private val request: suspend VendorApi.() -> BaseModel<*>) {
    /**
     * The context and the request go to AppRepository.call as they are.
     */
    fun execute(arg: Unit): Flow<AppResult> = AppRepository.call(context, request)
}
