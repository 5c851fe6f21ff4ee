/*
 * Builds and caches the Retrofit client for the configured server. It also wraps each API call as
 * a flow of results and maps failures to numbered errors. Callers pass a lambda that runs on the
 * VendorApi.
 */
package app.network.api

import android.content.Context
import android.util.Log
import app.data.model.BaseModel
import app.result.AppResult
import app.result.Error
import app.result.ErrorResult
import java.net.UnknownHostException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The vendor API (VendorApi) through one Retrofit instance. No host is in the code: the base URL
 * is the [SERVER_URL] setting, and without it no server is called.
 */
object AppRepository {
    /** The setting (in the preferences file named after the package) that holds the base URL. */
    const val SERVER_URL = "ServerUrl"

    private var baseUrl: String? = null
    private var api: VendorApi? = null

    /** The API on the setting's base URL; a changed setting rebuilds the instance. */
    @Synchronized
    fun api(context: Context): VendorApi {
        val url = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE).getString(SERVER_URL, null)
            ?.trimEnd('/')?.plus("/") ?: throw UnknownHostException("no server: the $SERVER_URL setting is empty")
        if (url != baseUrl) {
            api = Retrofit.Builder().baseUrl(url).addConverterFactory(GsonConverterFactory.create()).build().create(VendorApi::class.java)
            baseUrl = url
        }
        return api!!
    }

    /**
     * Emits Loading, runs [request], then the answer: Success with its data for code 200, else
     * Error with the answer's code and message; a failed call gives Error 80002 (no connection),
     * 80003 (the server refused the request) or 80001 (timed out, and any other fault).
     */
    fun call(context: Context, request: suspend VendorApi.() -> BaseModel<*>): Flow<AppResult> = flow {
        emit(AppResult.Loading)
        // api(context) runs inside runCatching, so a missing setting's UnknownHostException
        // becomes Error 80002 instead of escaping the flow.
        val outcome = runCatching { api(context).request() }
        outcome.onSuccess { response ->
            // A 200 without data throws here, outside the error mapping, as a broken answer.
            emit(if (response.code != 200) Error(ErrorResult(response.code, response.message)) else AppResult.Success(response.data!!))
        }
        // After a success the failure is null, and the flow ends here.
        val failure = outcome.exceptionOrNull() ?: return@flow
        Log.w("TAds", "request failed", failure)
        // Any other fault, such as a socket timeout or a Gson parse error, falls to 80001.
        emit(Error(when (failure) {
            is UnknownHostException -> ErrorResult(80002, "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25")
            is HttpException -> ErrorResult(80003, "\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25")
            else -> ErrorResult(80001, "\u7f51\u7edc\u8bf7\u6c42\u8d85\u65f6")
        }))
    }
}
