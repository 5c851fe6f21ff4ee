/*
 * Serializes AdPriorityResponse with kotlinx.serialization, mapping its two optional elements,
 * adType and priority, to indices 0 and 1. serialize, deserialize and childSerializers all depend
 * on the descriptor's element order. For the list of AdControlModel they all use slot 1 of
 * AdPriorityResponse.childSerializers, forced with !!, so reordering elements in one place means
 * changing every place. Decoding records the elements it sees in a bitmask, and any element not
 * seen comes back as null.
 */
package app.data.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
public object AdPriorityResponseModelSerializer : GeneratedSerializer<AdPriorityResponse> {
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.belvinex.shared.data.model.AdPriorityResponseModel", this, 2).apply {
    addElement("adType", true)
    addElement("priority", true)
  }

  override fun serialize(encoder: Encoder, value: AdPriorityResponse) {
    val priority = value.priority
    val adType = value.adType
    val childSerializers = AdPriorityResponse.childSerializers
    encoder.beginStructure(descriptor).run {
      // Null is the default, so a null element is written only when the format is set to encode
      // defaults; for example, adType = null with default encoding off produces no adType key at
      // all.
      if (shouldEncodeElementDefault(descriptor, 0) || adType != null) encodeNullableSerializableElement(descriptor, 0, String.serializer(), value = adType)
      if (shouldEncodeElementDefault(descriptor, 1) || priority != null) encodeNullableSerializableElement(descriptor, 1, childSerializers[1]!!.value as KSerializer<List<AdControlModel>>, priority)
      endStructure(descriptor)
    }
  }

  override fun deserialize(decoder: Decoder): AdPriorityResponse {
    val childSerializers = AdPriorityResponse.childSerializers
    return decoder.decodeStructure(descriptor) {
      var bitMask0 = 0
      var localAdType: String? = null
      var localPriority: List<AdControlModel>? = null
      // Formats that report sequential decoding read both elements in declaration order with no
      // index lookup; all other formats go through the index loop below.
      if (decodeSequentially()) {
        localAdType = decodeNullableSerializableElement(descriptor, 0, String.serializer(), localAdType)
        bitMask0 = bitMask0 or 0x00000001
        localPriority = decodeNullableSerializableElement(descriptor, 1, childSerializers[1]!!.value as KSerializer<List<AdControlModel>>, localPriority)
        bitMask0 = bitMask0 or 0x00000002
      } else while (true) {
        val index = decodeElementIndex(descriptor)
        if (index == CompositeDecoder.DECODE_DONE) break
        // Each element seen sets its bit (adType 0x1, priority 0x2), and an index other than 0 or
        // 1 raises UnknownFieldException. A repeated key is decoded again, with the earlier value
        // passed in as the previous value.
        when (index) {
          0 -> {
            localAdType = decodeNullableSerializableElement(descriptor, 0, String.serializer(), localAdType)
            bitMask0 = bitMask0 or 0x00000001
          }
          1 -> {
            localPriority = decodeNullableSerializableElement(descriptor, 1, childSerializers[1]!!.value as KSerializer<List<AdControlModel>>, localPriority)
            bitMask0 = bitMask0 or 0x00000002
          }
          else -> throw UnknownFieldException(index)
        }
      }
      AdPriorityResponse(adType = if ((bitMask0 and 0x00000001) == 0) null else localAdType, priority = if ((bitMask0 and 0x00000002) == 0) null else localPriority)
    }
  }

  override fun childSerializers(): Array<KSerializer<*>> {
    val childSerializers = AdPriorityResponse.childSerializers
    return arrayOf<KSerializer<*>>(
      String.serializer().nullable,
      (childSerializers[1]!!.value as KSerializer<List<AdControlModel>>).nullable
    )
  }
}
