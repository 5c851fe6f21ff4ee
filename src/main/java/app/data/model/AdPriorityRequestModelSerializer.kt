/*
 * Converts AdPriorityRequestModel as three elements: a nullable adType string, a nullable list of
 * platform strings and an Int adDisplayScene. The list serializer is not built here. It is taken
 * from entry 1 of the model's companion childSerializers array, so serialize, deserialize and
 * childSerializers all depend on that entry being present and holding a List<String> serializer.
 * Null optional fields are left out of the output unless the format asks for defaults.
 */
package app.data.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

// 序列化与反序列化逻辑手动实现
@OptIn(InternalSerializationApi::class)
object AdPriorityRequestModelSerializer :
    kotlinx.serialization.internal.GeneratedSerializer<AdPriorityRequestModel> {
    /**
     * adType and platforms are optional. adDisplayScene is required: deserialize throws
     * MissingFieldException if the key is absent.
     */
    override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor =
        kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("com.belvinex.shared.data.model.AdPriorityRequestModel", this, 3).apply {
            addElement("adType", true)
            addElement("platforms", true)
            addElement("adDisplayScene", false)
        }

    override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: AdPriorityRequestModel) {
        val output = encoder.beginStructure(descriptor)
        // The `!!` throws if that companion entry is null, and the cast is unchecked, so a
        // serializer for another element type fails only when it is used.
        val childSerializers0 = AdPriorityRequestModel.Companion.childSerializers[1]!!.value as kotlinx.serialization.KSerializer<List<String>>
        // Example: with defaults off, adType = null writes nothing for index 0, while adType = "x"
        // is written.
        if (output.shouldEncodeElementDefault(
                descriptor,
                0
            ) || value.adType != null
        ) output.encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.adType)
        if (output.shouldEncodeElementDefault(
                descriptor,
                1
            ) || value.platforms != null
        ) output.encodeNullableSerializableElement(
            descriptor,
            1,
            childSerializers0,
            value.platforms
        )
        // adDisplayScene has no skip test and is written on every call.
        output.encodeIntElement(descriptor, 2, value.adDisplayScene)
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): AdPriorityRequestModel {
        val input = decoder.beginStructure(descriptor)
        var adType: String? = null
        var platforms: List<String>? = null
        // Held as Int? so that null can mark an absent key, because every Int, including 0, is a
        // valid decoded value.
        var adDisplayScene: Int? = null

        val childSerializers0 = AdPriorityRequestModel.Companion.childSerializers[1]!!.value as kotlinx.serialization.KSerializer<List<String>>
        if (input.decodeSequentially()) {
            adType = input.decodeNullableSerializableElement(descriptor, 0, String.serializer(), null)
            platforms =
                input.decodeNullableSerializableElement(descriptor, 1, childSerializers0, null)
            adDisplayScene = input.decodeIntElement(descriptor, 2)
        } else {
            while (true) {
                when (val index = input.decodeElementIndex(descriptor)) {
                    -1 -> break
                    0 -> adType =
                        input.decodeNullableSerializableElement(descriptor, 0, String.serializer(), adType)
                    1 -> platforms =
                        input.decodeNullableSerializableElement(descriptor, 1, childSerializers0, platforms)
                    2 -> adDisplayScene = input.decodeIntElement(descriptor, 2)
                    else -> throw kotlinx.serialization.UnknownFieldException(index)
                }
            }
        }
        input.endStructure(descriptor)
        // Example: input carrying only adType and platforms leaves adDisplayScene null here. The
        // model is then not built, and the exception names the field and the descriptor's serial
        // name.
        return AdPriorityRequestModel(adType, platforms, adDisplayScene ?: throw kotlinx.serialization.MissingFieldException("adDisplayScene", descriptor.serialName))
    }

    override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> = kotlin.arrayOf(
        String.serializer().nullable, // 允许值为null
        (AdPriorityRequestModel.Companion.childSerializers[1]!!.value as kotlinx.serialization.KSerializer<List<String>>).nullable,
        Int.serializer()
    )
}
