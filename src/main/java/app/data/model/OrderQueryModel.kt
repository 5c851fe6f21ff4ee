/*
 * Result of an order status query: six required payment fields plus optional member info, which is
 * null when absent.
 */
package app.data.model

import kotlinx.serialization.Serializable

@Serializable
public data class OrderQueryModel(
  public val orderSn: String,
  public val transactionSn: String,
  public val isPaySuccess: Boolean,
  public val payTime: Long,
  public val price: Double,
  public val deviceId: String,
  public val memberInfo: MemberInfoModel? = null,
)
