/*
 * Converts AdEcpmModel to and from any kotlinx.serialization format by hand as seven elements in a
 * fixed order: six nullable strings, plus the Int reqBiddingType at index 3. The descriptor,
 * serialize, deserialize and childSerializers all use the same indices 0 to 6, so adding, removing
 * or reordering a field means changing all four together. Every element is written on each call,
 * with nothing skipped for default values. Reading accepts keys in any order.
 */
package app.data.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

// 序列化与反序列化逻辑手动实现
@OptIn(InternalSerializationApi::class)
object AdEcpmModelSerializer : kotlinx.serialization.internal.GeneratedSerializer<AdEcpmModel> {
    /**
     * Every element is flagged non-optional, yet deserialize raises no error of its own for an
     * absent key; the variable just keeps its initial null or 0. The descriptor gets its element
     * descriptors from childSerializers through the `this` argument.
     */
    override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor =
        kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("com.belvinex.shared.data.model.AdEcpmModel", this, 7).apply {
            addElement("sdkName", false)
            addElement("slotId", false)
            addElement("ecpm", false)
            addElement("reqBiddingType", false)
            addElement("requestId", false)
            addElement("ritType", false)
            addElement("adRequestId", false)
        }

    override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: AdEcpmModel) {
        val output = encoder.beginStructure(descriptor)
        // Strings take the nullable path, so a null property is encoded as an explicit null.
        output.encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.sdkName)
        output.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.slotId)
        output.encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.ecpm)
        output.encodeIntElement(descriptor, 3, value.reqBiddingType)
        output.encodeNullableSerializableElement(descriptor, 4, String.serializer(), value.requestId)
        output.encodeNullableSerializableElement(descriptor, 5, String.serializer(), value.ritType)
        output.encodeNullableSerializableElement(descriptor, 6, String.serializer(), value.adRequestId)
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): AdEcpmModel {
        val input = decoder.beginStructure(descriptor)
        var sdkName: String? = null
        var slotId: String? = null
        var ecpm: String? = null
        var reqBiddingType = 0
        var requestId: String? = null
        var ritType: String? = null
        var adRequestId: String? = null

        // Formats that report sequential decoding supply all seven elements in descriptor order,
        // so each is read once by index with no earlier value to merge.
        if (input.decodeSequentially()) {
            sdkName = input.decodeNullableSerializableElement(descriptor, 0, String.serializer(), null)
            slotId = input.decodeNullableSerializableElement(descriptor, 1, String.serializer(), null)
            ecpm = input.decodeNullableSerializableElement(descriptor, 2, String.serializer(), null)
            reqBiddingType = input.decodeIntElement(descriptor, 3)
            requestId = input.decodeNullableSerializableElement(descriptor, 4, String.serializer(), null)
            ritType = input.decodeNullableSerializableElement(descriptor, 5, String.serializer(), null)
            adRequestId = input.decodeNullableSerializableElement(descriptor, 6, String.serializer(), null)
        } else {
            while (true) {
                // Other formats return element indices in input order until -1 marks the end.
                // Passing the current value lets a repeated key be decoded against what was read
                // before. An index outside 0 to 6 raises UnknownFieldException.
                when (val index = input.decodeElementIndex(descriptor)) {
                    -1 -> break
                    0 -> sdkName = input.decodeNullableSerializableElement(descriptor, 0, String.serializer(), sdkName)
                    1 -> slotId = input.decodeNullableSerializableElement(descriptor, 1, String.serializer(), slotId)
                    2 -> ecpm = input.decodeNullableSerializableElement(descriptor, 2, String.serializer(), ecpm)
                    3 -> reqBiddingType = input.decodeIntElement(descriptor, 3)
                    4 -> requestId = input.decodeNullableSerializableElement(descriptor, 4, String.serializer(), requestId)
                    5 -> ritType = input.decodeNullableSerializableElement(descriptor, 5, String.serializer(), ritType)
                    6 -> adRequestId = input.decodeNullableSerializableElement(descriptor, 6, String.serializer(), adRequestId)
                    else -> throw kotlinx.serialization.UnknownFieldException(index)
                }
            }
        }
        // endStructure closes what beginStructure opened and runs after all elements are read,
        // before the model is built.
        input.endStructure(descriptor)
        return AdEcpmModel(
            sdkName, slotId, ecpm, reqBiddingType,
            requestId, ritType, adRequestId
        )
    }

    override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> = arrayOf(
        String.serializer().nullable, // 允许值为null
        String.serializer().nullable,
        String.serializer().nullable,
        Int.serializer(),
        String.serializer().nullable,
        String.serializer().nullable,
        String.serializer().nullable
    )
}
