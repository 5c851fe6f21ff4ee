/*
 * Declares the vendor server's endpoints for Retrofit. Each method is a POST whose answer Gson
 * decodes into BaseModel, since Gson is the only converter AppRepository registers. The paths
 * begin with "/", so Retrofit resolves them from the host root and drops any path in the base URL.
 */
package app.network.api

import app.data.model.AdPriorityRequestModel
import app.data.model.AdPriorityResponse
import app.data.model.AppConfigModel
import app.data.model.BaseModel
import app.data.model.CreateOrderResult
import app.data.model.EcpmReportRequest
import app.data.model.OrderQueryModel
import app.data.model.ProductList
import app.data.model.VerifierInfo
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 接口 — 应用配置、商品与订单、广告上报与广告优先级
 */
interface VendorApi {

    /**
     * Every call suspends and returns its result inside BaseModel.
     */
    @POST("/api/app/config")
    suspend fun fetchConfig(): BaseModel<AppConfigModel>

    /**
     * Unlike updateAdPriority and reportEcpm, which each take one request object under @Body, this
     * call sends seven separately tagged values.
     */
    @POST("/api/ad/report")
    @FormUrlEncoded
    suspend fun reportAd(
        @Field("adType") adType: String,
        @Field("adStatus") adStatus: Int,
        @Field("adErrorCode") adErrorCode: Int,
        @Field("adErrorMsg") adErrorMsg: String,
        @Field("adId") adId: String,
        @Field("requestId") requestId: String,
        @Field("adn") adn: String
    ): BaseModel<Boolean>

    /**
     * With the Gson converter, the request object is sent as a JSON body.
     */
    @POST("/api/ad/priority")
    suspend fun updateAdPriority(
        @Body param: AdPriorityRequestModel
    ): BaseModel<AdPriorityResponse>

    /**
     * Sends an empty POST; the product list comes back in data.
     */
    @POST("/api/app/product")
    suspend fun fetchProducts(): BaseModel<ProductList>

    /**
     * Both values go as form fields; PayRepository chooses payPlatform.
     */
    @POST("/api/app/order/create")
    @FormUrlEncoded
    suspend fun createOrder(
        @Field("pid") pid: Int,
        @Field("payPlatform") payPlatform: String
    ): BaseModel<CreateOrderResult>

    @FormUrlEncoded
    @POST("/api/app/order/query")
    suspend fun queryOrder(@Field("orderSn") orderSn: String): BaseModel<OrderQueryModel>

    /**
     * Takes the same orderSn and returns the same OrderQueryModel as queryOrder; only the path
     * differs.
     */
    @FormUrlEncoded
    @POST("/api/app/order/recovery")
    suspend fun recoverOrder(@Field("orderSn") orderSn: String): BaseModel<OrderQueryModel>

    /**
     * The report travels as JSON, like updateAdPriority, and the Boolean in data is returned as it
     * is.
     */
    @POST("/api/ad/ecpm/report")
    suspend fun reportEcpm(@Body param: EcpmReportRequest): BaseModel<Boolean>

    @POST("/api/app/verifier")
    suspend fun fetchVerifier(): BaseModel<VerifierInfo>
}
