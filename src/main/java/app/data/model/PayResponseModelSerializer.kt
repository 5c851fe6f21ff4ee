/*
 * Serializes CreateOrderResult with kotlinx.serialization; its three String elements, payInfo,
 * orderSn and payMethod, are all required. The descriptor carries a serial name ending in
 * PayResponseModel rather than the class name. Decoding builds a bitmask of the elements it sees
 * and, once the structure is read, rejects any input lacking one of the three.
 */
package app.data.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
public object PayResponseModelSerializer : GeneratedSerializer<CreateOrderResult> {
  /**
   * Every element is marked non-optional, so none may be left out of the input.
   */
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.belvinex.shared.data.model.PayResponseModel", this, 3).apply {
    addElement("payInfo", false)
    addElement("orderSn", false)
    addElement("payMethod", false)
  }

  override fun serialize(encoder: Encoder, value: CreateOrderResult) {
    val payInfo = value.payInfo
    val orderSn = value.orderSn
    val payMethod = value.payMethod
    // All three strings are written on every call; there are no defaults to skip.
    encoder.beginStructure(descriptor).run {
      encodeStringElement(descriptor, 0, value = payInfo)
      encodeStringElement(descriptor, 1, value = orderSn)
      encodeStringElement(descriptor, 2, value = payMethod)
      endStructure(descriptor)
    }
  }

  override fun deserialize(decoder: Decoder): CreateOrderResult {
    var local_payInfo: String? = null
    var local_orderSn: String? = null
    var local_payMethod: String? = null
    val decodedMask = decoder.decodeStructure(descriptor) {
      var bitMask0 = 0
      // Sequential formats read the three strings in order and set every bit.
      if (decodeSequentially()) {
        local_payInfo = decodeStringElement(descriptor, 0)
        bitMask0 = bitMask0 or 0x00000001
        local_orderSn = decodeStringElement(descriptor, 1)
        bitMask0 = bitMask0 or 0x00000002
        local_payMethod = decodeStringElement(descriptor, 2)
        bitMask0 = bitMask0 or 0x00000004
      } else {
        while (true) {
          val index = decodeElementIndex(descriptor)
          if (index == CompositeDecoder.DECODE_DONE) break
          // Bits 0x1, 0x2 and 0x4 follow indices 0, 1 and 2; any other index throws
          // UnknownFieldException.
          when (index) {
            0 -> {
              local_payInfo = decodeStringElement(descriptor, 0)
              bitMask0 = bitMask0 or 0x00000001
            }
            1 -> {
              local_orderSn = decodeStringElement(descriptor, 1)
              bitMask0 = bitMask0 or 0x00000002
            }
            2 -> {
              local_payMethod = decodeStringElement(descriptor, 2)
              bitMask0 = bitMask0 or 0x00000004
            }
            else -> throw UnknownFieldException(index)
          }
        }
      }
      bitMask0
    }
    // All three fields are required
    if (0x00000007 != (decodedMask and 0x00000007)) throwMissingFieldException(decodedMask, 0x00000007, descriptor)
    // Reached only when decodedMask holds 0x7. For example, input with just payInfo and orderSn
    // yields 0x3, which fails the check above with a missing-field error naming payMethod.
    return CreateOrderResult(
      payInfo = local_payInfo!!,
      orderSn = local_orderSn!!,
      payMethod = local_payMethod!!
    )
  }

  /**
   * Three plain String serializers in the descriptor's index order.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(
    String.serializer(),
    String.serializer(),
    String.serializer()
  )
}
