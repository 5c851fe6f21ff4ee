/*
 * Converts AdControlModel to and from any kotlinx.serialization format through an explicit
 * KSerializer with six optional elements: an autoInterval string list, four Boolean switches and a
 * nullable lottieUrl. The descriptor fixes each element's name and index, and serialize,
 * deserialize and childSerializers all address elements by those indices 0 to 5, so they must
 * change together. serialize omits an element equal to its default (empty list, false, null)
 * unless the encoder asks for defaults, and deserialize fills a missing element with that same
 * default, so an omitted value round-trips unchanged.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package app.data.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object AdControlModelSerializer : GeneratedSerializer<AdControlModel> {
    /**
     * The third argument, 6, is the element count and must equal the number of addElement calls;
     * the serial name is a fixed string rather than this file's package, and descriptors are
     * identified by it.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.belvinex.shared.data.model.AdControlModel", this, 6).apply {
        // Each addElement takes the next index, so autoInterval is 0 and lottieUrl is 5; the name
        // is the key used by keyed formats such as JSON, and true marks the element optional so
        // its absence does not fail decoding.
        addElement("autoInterval", true)
        addElement("autoEnable", true)
        addElement("enableTransition", true)
        addElement("enableFunction", true)
        addElement("enableLottie", true)
        addElement("lottieUrl", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        AdControlModel.childSerializers[0].value,
        BooleanSerializer,
        BooleanSerializer,
        BooleanSerializer,
        BooleanSerializer,
        StringSerializer.nullable
    )

    /**
     * Example with defaults off: autoInterval = ["30"], enableLottie = true and everything else at
     * its default writes only autoInterval and enableLottie; with defaults on, as JSON's
     * encodeDefaults gives, all six are written.
     */
    override fun serialize(encoder: Encoder, value: AdControlModel) {
        val output = encoder.beginStructure(descriptor)
        var item: Any?
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.autoInterval != emptyList<String>()) {
            // The check uses list equality, so any empty list counts as the default and is skipped
            // when defaults are not requested.
            item = value.autoInterval
            // This is the same serializer object that childSerializers and deserialize use; the
            // cast assumes autoInterval holds String elements.
            output.encodeSerializableElement(descriptor, 0, AdControlModel.childSerializers[0].value as SerializationStrategy<List<String>>, item)
        }
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.autoEnable) {
            output.encodeBooleanElement(descriptor, 1, value.autoEnable)
        }
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.enableTransition) {
            output.encodeBooleanElement(descriptor, 2, value.enableTransition)
        }
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.enableFunction) {
            output.encodeBooleanElement(descriptor, 3, value.enableFunction)
        }
        if (output.shouldEncodeElementDefault(descriptor, 4) || value.enableLottie) {
            output.encodeBooleanElement(descriptor, 4, value.enableLottie)
        }
        if (output.shouldEncodeElementDefault(descriptor, 5) || value.lottieUrl != null) {
            item = value.lottieUrl
            output.encodeNullableSerializableElement(descriptor, 5, StringSerializer, item)
        }
        output.endStructure(descriptor)
    }

    /**
     * Reads into locals and builds the model once at the end, either in one ordered pass when the
     * decoder reports sequential input or in a loop that accepts elements in any order and any
     * subset.
     */
    override fun deserialize(decoder: Decoder): AdControlModel {
        val input = decoder.beginStructure(descriptor)
        var autoInterval: List<String>? = null
        var autoEnable = false
        var enableTransition = false
        var enableFunction = false
        var enableLottie = false
        var lottieUrl: String? = null
        // bit mask of the elements that were present in the input
        var seen = 0
        if (input.decodeSequentially()) {
            // childSerializers[0] is star-typed, so the decoded value comes back untyped and is
            // cast; null is the previous value because nothing has been read yet.
            autoInterval = input.decodeSerializableElement(descriptor, 0, AdControlModel.childSerializers[0].value, null) as List<String>
            autoEnable = input.decodeBooleanElement(descriptor, 1)
            enableTransition = input.decodeBooleanElement(descriptor, 2)
            enableFunction = input.decodeBooleanElement(descriptor, 3)
            enableLottie = input.decodeBooleanElement(descriptor, 4)
            lottieUrl = input.decodeNullableSerializableElement(descriptor, 5, StringSerializer, null)
            seen = 63
        } else {
            var decoding = true
            while (decoding) {
                val index = input.decodeElementIndex(descriptor)
                when (index) {
                    -1 -> {
                        decoding = false
                    }
                    0 -> {
                        // Passing the list read so far hands a repeated key to the format, which
                        // decides whether it replaces or extends the earlier value.
                        autoInterval = input.decodeSerializableElement(descriptor, 0, AdControlModel.childSerializers[0].value, autoInterval) as List<String>
                        seen = seen or 1
                    }
                    1 -> {
                        autoEnable = input.decodeBooleanElement(descriptor, 1)
                        seen = seen or 2
                    }
                    2 -> {
                        enableTransition = input.decodeBooleanElement(descriptor, 2)
                        seen = seen or 4
                    }
                    3 -> {
                        enableFunction = input.decodeBooleanElement(descriptor, 3)
                        seen = seen or 8
                    }
                    4 -> {
                        enableLottie = input.decodeBooleanElement(descriptor, 4)
                        seen = seen or 16
                    }
                    5 -> {
                        lottieUrl = input.decodeNullableSerializableElement(descriptor, 5, StringSerializer, lottieUrl)
                        seen = seen or 32
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // endStructure runs only after the last element has been read, before the model is built.
        input.endStructure(descriptor)
        // When bit 1 is clear, autoInterval is still null here and takes its default, an empty list;
        // the other elements start at their defaults.
        return AdControlModel(autoInterval ?: emptyList(), autoEnable, enableTransition, enableFunction, enableLottie, lottieUrl)
    }
}
