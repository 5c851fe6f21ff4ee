/*
 * Converts FeedAdModel to and from kotlinx.serialization formats as an object with three optional
 * elements: isEnable at index 0, csjAdId at 1 and gdtAdId at 2. The descriptor, serialize,
 * deserialize and childSerializers all share that index mapping, and AdConfigModelSerializer uses
 * this object for its feedAd element. Encoding leaves out false and null values unless the format
 * requests defaults, and decoding gives false and null for any key that is missing.
 */
package app.data.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object FeedAdModelSerializer : GeneratedSerializer<FeedAdModel> {
    /**
     * The order of elements here fixes indices 0 to 2, which the encode and decode branches below
     * refer to by number.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.belvinex.shared.data.model.FeedAdModel") {
            element("isEnable", Boolean.serializer().descriptor, isOptional = true)
            element("csjAdId", String.serializer().nullable.descriptor, isOptional = true)
            element("gdtAdId", String.serializer().nullable.descriptor, isOptional = true)
        }

    override fun serialize(encoder: Encoder, value: FeedAdModel) {
        val desc = descriptor
        val output = encoder.beginStructure(desc)
        // Example: with isEnable=false, csjAdId=null and gdtAdId="g", a format that skips defaults
        // writes only gdtAdId, and reading it back gives false and null for the other two.
        if (output.shouldEncodeElementDefault(desc, 0) || value.isEnable) {
            output.encodeBooleanElement(desc, 0, value.isEnable)
        }
        if (output.shouldEncodeElementDefault(desc, 1) || (value.csjAdId != null)) {
            output.encodeNullableSerializableElement(desc, 1, String.serializer(), value.csjAdId)
        }
        if (output.shouldEncodeElementDefault(desc, 2) || (value.gdtAdId != null)) {
            output.encodeNullableSerializableElement(desc, 2, String.serializer(), value.gdtAdId)
        }
        output.endStructure(desc)
    }

    override fun deserialize(decoder: Decoder): FeedAdModel {
        val desc = descriptor
        val input = decoder.beginStructure(desc)
        // The starting values false and null are what the result holds for any key the input
        // leaves out.
        var isEnable = false
        var csjAdId: String? = null
        var gdtAdId: String? = null
        // Decoders that deliver every element in order need no index lookup
        if (input.decodeSequentially()) {
            isEnable = input.decodeBooleanElement(desc, 0)
            csjAdId = input.decodeNullableSerializableElement(desc, 1, String.serializer(), null)
            gdtAdId = input.decodeNullableSerializableElement(desc, 2, String.serializer(), null)
        } else {
            var reading: Boolean = true
            while (reading) {
                // Indices arrive in input order until DECODE_DONE. A repeated key replaces the
                // variable, and an index outside 0 to 2 throws UnknownFieldException.
                val index: Int = input.decodeElementIndex(desc)
                when (index) {
                    CompositeDecoder.DECODE_DONE -> {
                        reading = false
                    }
                    0 -> {
                        isEnable = input.decodeBooleanElement(desc, 0)
                    }
                    1 -> {
                        csjAdId = input.decodeNullableSerializableElement(desc, 1, String.serializer(), csjAdId)
                    }
                    2 -> {
                        gdtAdId = input.decodeNullableSerializableElement(desc, 2, String.serializer(), gdtAdId)
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        input.endStructure(desc)
        // Named arguments tie each decoded value to its FeedAdModel parameter whatever the order
        // of those parameters.
        return FeedAdModel(isEnable = isEnable, csjAdId = csjAdId, gdtAdId = gdtAdId)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Serializers are listed in descriptor index order and match the element types declared in
        // the descriptor.
        return arrayOf<KSerializer<*>>(Boolean.serializer(), String.serializer().nullable, String.serializer().nullable)
    }
}
