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
import retrofit2.http.Body as a_2
import retrofit2.http.Field as c_2
import retrofit2.http.FormUrlEncoded as e
import retrofit2.http.POST as o_2

/**
 * 接口 — 应用配置、商品与订单、广告上报与广告优先级
 */
interface PlaylistApi {

    /**
     * Every call suspends and returns its result inside BaseModel.
     */
    @o_2("/api/app/config")
    suspend fun fetchConfig(): BaseModel<AppConfigModel>

    /**
     * Unlike updateAdPriority and reportEcpm, which each take one request object under a_2, this
     * call sends seven separately tagged values.
     */
    @o_2("/api/ad/report")
    @e
    suspend fun reportAd(
        @c_2("adType") adType: String,
        @c_2("adStatus") adStatus: Int,
        @c_2("adErrorCode") adErrorCode: Int,
        @c_2("adErrorMsg") adErrorMsg: String,
        @c_2("adId") adId: String,
        @c_2("requestId") requestId: String,
        @c_2("adn") adn: String
    ): BaseModel<Boolean>

    @o_2("/api/ad/priority")
    suspend fun updateAdPriority(
        @a_2 param: AdPriorityRequestModel
    ): BaseModel<AdPriorityResponse>

    @o_2("/api/app/product")
    suspend fun fetchProducts(): BaseModel<ProductList>

    @o_2("/api/app/order/create")
    @e
    suspend fun createOrder(
        @c_2("pid") pid: Int,
        @c_2("payPlatform") payPlatform: String
    ): BaseModel<CreateOrderResult>

    @e
    @o_2("/api/app/order/query")
    suspend fun queryOrder(@c_2("orderSn") orderSn: String): BaseModel<OrderQueryModel>

    /**
     * Takes the same orderSn and returns the same OrderQueryModel as queryOrder; only the path
     * differs.
     */
    @e
    @o_2("/api/app/order/recovery")
    suspend fun recoverOrder(@c_2("orderSn") orderSn: String): BaseModel<OrderQueryModel>

    @o_2("/api/ad/ecpm/report")
    suspend fun reportEcpm(@a_2 param: EcpmReportRequest): BaseModel<Boolean>

    @o_2("/api/app/verifier")
    suspend fun fetchVerifier(): BaseModel<VerifierInfo>
}
