/*
 * An on/off flag and two nullable ad ids, each optional when decoded.
 */
package app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class FeedAdModel(
    val isEnable: Boolean = false,
    val csjAdId: String?=null,
    val gdtAdId: String?=null,
)
