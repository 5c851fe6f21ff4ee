/*
 * Pairs a mutable integer code and message string with a nullable payload of type T.
 */
package app.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.belvinex.shared.data.model.BaseModel")
data class BaseModel<T>(
    var code: Int,
    var message: String,
    var data: T?
)
