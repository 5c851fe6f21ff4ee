/*
 * Wraps one vendor API call that takes a parameter, and exposes its outcome as a Flow of
 * AppResult.
 */
package analytics

import android.content.Context
import app.data.model.BaseModel
import app.network.api.AppRepository
import app.network.api.VendorApi
import app.result.AppResult
import kotlinx.coroutines.flow.Flow

/**
 * A use case that sends its parameters to the vendor API ([request]: the ad priority, the ad and
 * eCPM reports).
 */
class AdAnalytics(private val context: Context, private val request: suspend VendorApi.(Any?) -> BaseModel<*>) {
    /**
     * params is captured here and handed to request when AppRepository.call runs it.
     */
    fun asFlow(params: Any?): Flow<AppResult> = AppRepository.call(context) { request(params) }
}
