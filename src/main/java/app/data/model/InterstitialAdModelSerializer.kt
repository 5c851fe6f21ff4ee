/*
 * Converts InterstitialAdModel by hand as six optional elements, three Booleans and three nullable
 * strings. The model's constructor defaults are repeated twice here, once in the skip tests of
 * serialize and once in the starting values of deserialize. All three places must agree, or a
 * value may be dropped on write and come back different on read. The descriptor and
 * childSerializers share indices 0 to 5.
 */
package app.data.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

// 序列化与反序列化逻辑手动实现
@OptIn(InternalSerializationApi::class)
object InterstitialAdModelSerializer :
    kotlinx.serialization.internal.GeneratedSerializer<InterstitialAdModel> {
    /**
     * Every element is flagged optional, matching a model whose constructor parameters all have
     * defaults.
     */
    override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor =
        kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("com.belvinex.shared.data.model.InterstitialAdModel", this, 6).apply {
            addElement("isEnable", true)
            addElement("csjAdId", true)
            addElement("gdtAdId", true)
            addElement("gdtFull", true)
            addElement("baiduAdId", true)
            addElement("baiduFullVideo", true)
        }

    override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: InterstitialAdModel) {
        // Example: with defaults off, InterstitialAdModel(isEnable = true, gdtAdId = "g") writes
        // only isEnable and gdtAdId, and the other four keys are left out.
        val output = encoder.beginStructure(descriptor)
        // 默认值只在要求编码默认值时写出
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.isEnable) output.encodeBooleanElement(
            descriptor,
            0,
            value.isEnable
        )
        if (output.shouldEncodeElementDefault(
                descriptor,
                1
            ) || value.csjAdId != null
        ) output.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.csjAdId)
        if (output.shouldEncodeElementDefault(
                descriptor,
                2
            ) || value.gdtAdId != null
        ) output.encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.gdtAdId)
        // gdtFull defaults to true, so this test is inverted: the value is written only when it is
        // false or when defaults are requested.
        if (output.shouldEncodeElementDefault(descriptor, 3) || !value.gdtFull) output.encodeBooleanElement(
            descriptor,
            3,
            value.gdtFull
        )
        if (output.shouldEncodeElementDefault(
                descriptor,
                4
            ) || value.baiduAdId != null
        ) output.encodeNullableSerializableElement(descriptor, 4, String.serializer(), value.baiduAdId)
        // baiduFullVideo defaults to false and, like isEnable, is written only when true.
        if (output.shouldEncodeElementDefault(descriptor, 5) || value.baiduFullVideo) output.encodeBooleanElement(
            descriptor,
            5,
            value.baiduFullVideo
        )
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): InterstitialAdModel {
        val input = decoder.beginStructure(descriptor)
        // These starting values equal the model's constructor defaults, so a key absent from input
        // decodes to the value the constructor would give.
        var isEnable = false
        var csjAdId: String? = null
        var gdtAdId: String? = null
        var gdtFull = true
        var baiduAdId: String? = null
        var baiduFullVideo = false

        // In sequential mode all six elements are read in index order, with no earlier value to
        // merge.
        if (input.decodeSequentially()) {
            isEnable = input.decodeBooleanElement(descriptor, 0)
            csjAdId = input.decodeNullableSerializableElement(descriptor, 1, String.serializer(), null)
            gdtAdId = input.decodeNullableSerializableElement(descriptor, 2, String.serializer(), null)
            gdtFull = input.decodeBooleanElement(descriptor, 3)
            baiduAdId = input.decodeNullableSerializableElement(descriptor, 4, String.serializer(), null)
            baiduFullVideo = input.decodeBooleanElement(descriptor, 5)
        } else {
            while (true) {
                // Otherwise indices arrive in input order until -1 ends the loop. Booleans simply
                // overwrite, nullable strings are decoded with the current value as the previous
                // value, and an unknown index raises UnknownFieldException.
                when (val index = input.decodeElementIndex(descriptor)) {
                    -1 -> break
                    0 -> isEnable = input.decodeBooleanElement(descriptor, 0)
                    1 -> csjAdId = input.decodeNullableSerializableElement(descriptor, 1, String.serializer(), csjAdId)
                    2 -> gdtAdId = input.decodeNullableSerializableElement(descriptor, 2, String.serializer(), gdtAdId)
                    3 -> gdtFull = input.decodeBooleanElement(descriptor, 3)
                    4 -> baiduAdId = input.decodeNullableSerializableElement(descriptor, 4, String.serializer(), baiduAdId)
                    5 -> baiduFullVideo = input.decodeBooleanElement(descriptor, 5)
                    else -> throw kotlinx.serialization.UnknownFieldException(index)
                }
            }
        }
        input.endStructure(descriptor)
        return InterstitialAdModel(
            isEnable,
            csjAdId,
            gdtAdId,
            gdtFull,
            baiduAdId,
            baiduFullVideo
        )
    }

    /**
     * The order here must match the descriptor indices, because the descriptor takes its element
     * descriptors from this array; the nullable wrappers let the three ids accept an explicit
     * null.
     */
    override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> = arrayOf(
        Boolean.serializer(),
        String.serializer().nullable, // 允许值为null
        String.serializer().nullable,
        Boolean.serializer(),
        String.serializer().nullable,
        Boolean.serializer()
    )
}
