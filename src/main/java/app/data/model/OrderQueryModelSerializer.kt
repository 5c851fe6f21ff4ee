/*
 * Serializes OrderQueryModel with kotlinx.serialization. Its first six elements are required, and
 * the seventh, memberInfo, is optional and handed to MemberInfoModelSerializer. The locals are
 * declared outside decodeStructure so that the decoding block returns only the bitmask. The
 * missing-field check then runs after the whole structure has been read. serialize always writes
 * the six required elements and writes memberInfo only when it is non-null or defaults are
 * encoded.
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
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
public object OrderQueryModelSerializer : GeneratedSerializer<OrderQueryModel> {
  /**
   * The false/true flags mark which elements may be absent, and they line up with the 0x3f
   * required mask checked after decoding.
   */
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.belvinex.shared.data.model.OrderQueryModel", this, 7).apply {
    addElement("orderSn", false)
    addElement("transactionSn", false)
    addElement("isPaySuccess", false)
    addElement("payTime", false)
    addElement("price", false)
    addElement("deviceId", false)
    addElement("memberInfo", true)
  }

  override fun serialize(encoder: Encoder, value: OrderQueryModel) {
    val orderSn = value.orderSn
    val transactionSn = value.transactionSn
    val isPaySuccess = value.isPaySuccess
    val payTime = value.payTime
    val price = value.price
    val deviceId = value.deviceId
    val memberInfo = value.memberInfo
    encoder.beginStructure(descriptor).run {
      // Required elements are written unconditionally, in index order 0 to 5.
      encodeStringElement(descriptor, 0, value = orderSn)
      encodeStringElement(descriptor, 1, value = transactionSn)
      encodeBooleanElement(descriptor, 2, value = isPaySuccess)
      encodeLongElement(descriptor, 3, value = payTime)
      encodeDoubleElement(descriptor, 4, value = price)
      encodeStringElement(descriptor, 5, value = deviceId)
      // memberInfo defaults to null, so it is dropped from output while null unless the format
      // encodes defaults.
      if (shouldEncodeElementDefault(descriptor, 6) || memberInfo != null) encodeNullableSerializableElement(descriptor, 6, MemberInfoModelSerializer, memberInfo)
      endStructure(descriptor)
    }
  }

  override fun deserialize(decoder: Decoder): OrderQueryModel {
    var local_orderSn: String? = null
    var local_transactionSn: String? = null
    var local_isPaySuccess: Boolean? = null
    var local_payTime: Long? = null
    var local_price: Double? = null
    var local_deviceId: String? = null
    var local_memberInfo: MemberInfoModel? = null

    val decodedMask = decoder.decodeStructure(descriptor) {
      var bitMask0 = 0
      // Sequential formats read all seven elements in order; the memberInfo call here passes no
      // previous value, unlike the index loop.
      if (decodeSequentially()) {
        local_orderSn = decodeStringElement(descriptor, 0)
        bitMask0 = bitMask0 or 0x00000001
        local_transactionSn = decodeStringElement(descriptor, 1)
        bitMask0 = bitMask0 or 0x00000002
        local_isPaySuccess = decodeBooleanElement(descriptor, 2)
        bitMask0 = bitMask0 or 0x00000004
        local_payTime = decodeLongElement(descriptor, 3)
        bitMask0 = bitMask0 or 0x00000008
        local_price = decodeDoubleElement(descriptor, 4)
        bitMask0 = bitMask0 or 0x00000010
        local_deviceId = decodeStringElement(descriptor, 5)
        bitMask0 = bitMask0 or 0x00000020
        local_memberInfo = decodeNullableSerializableElement(descriptor, 6, MemberInfoModelSerializer)
        bitMask0 = bitMask0 or 0x00000040
      } else {
        while (true) {
          val index = decodeElementIndex(descriptor)
          if (index == CompositeDecoder.DECODE_DONE) break
          // Bits 0x1 through 0x20 track the six required elements and 0x40 tracks memberInfo; an
          // unknown index throws UnknownFieldException.
          when (index) {
            0 -> {
              local_orderSn = decodeStringElement(descriptor, 0)
              bitMask0 = bitMask0 or 0x00000001
            }
            1 -> {
              local_transactionSn = decodeStringElement(descriptor, 1)
              bitMask0 = bitMask0 or 0x00000002
            }
            2 -> {
              local_isPaySuccess = decodeBooleanElement(descriptor, 2)
              bitMask0 = bitMask0 or 0x00000004
            }
            3 -> {
              local_payTime = decodeLongElement(descriptor, 3)
              bitMask0 = bitMask0 or 0x00000008
            }
            4 -> {
              local_price = decodeDoubleElement(descriptor, 4)
              bitMask0 = bitMask0 or 0x00000010
            }
            5 -> {
              local_deviceId = decodeStringElement(descriptor, 5)
              bitMask0 = bitMask0 or 0x00000020
            }
            6 -> {
              local_memberInfo = decodeNullableSerializableElement(descriptor, 6, MemberInfoModelSerializer, local_memberInfo)
              bitMask0 = bitMask0 or 0x00000040
            }
            else -> throw UnknownFieldException(index)
          }
        }
      }
      // The block's result is the mask alone; the decoded values stay in the outer locals.
      bitMask0
    }
    // Every field except memberInfo is required
    if (0x0000003f != (decodedMask and 0x0000003f)) throwMissingFieldException(decodedMask, 0x0000003f, descriptor)
    // Reached only when bits 0x1 to 0x20 are all set. For example, input lacking transactionSn but
    // holding memberInfo gives 0x7d; 0x7d and 0x3f is 0x3d, not 0x3f, so
    // throwMissingFieldException fires before any !! is evaluated.
    return OrderQueryModel(
      orderSn = local_orderSn!!,
      transactionSn = local_transactionSn!!,
      isPaySuccess = local_isPaySuccess!!,
      payTime = local_payTime!!,
      price = local_price!!,
      deviceId = local_deviceId!!,
      memberInfo = if ((decodedMask and 0x00000040) == 0) null else local_memberInfo
    )
  }

  /**
   * Index order here mirrors the descriptor, and only memberInfo is wrapped as nullable.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(
    String.serializer(),
    String.serializer(),
    Boolean.serializer(),
    Long.serializer(),
    Double.serializer(),
    String.serializer(),
    MemberInfoModelSerializer.nullable
  )
}
