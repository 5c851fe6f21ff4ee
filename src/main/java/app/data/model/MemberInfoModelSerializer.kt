/*
 * Serializes MemberInfoModel with kotlinx.serialization, a flat record of three Boolean flags and
 * two Long values at indices 0 to 4. When writing, a value equal to its default (false or 0L) is
 * left out unless the format encodes defaults. When reading, any element that is not present is
 * filled back with that same default. A bitmask gathered during decoding decides, per element,
 * whether the decoded value or the default is used. The defaults tested in serialize and those
 * passed in the final constructor call must therefore agree for a round trip to hold.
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

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
public object MemberInfoModelSerializer : GeneratedSerializer<MemberInfoModel> {
  /**
   * All five elements are marked optional, so no input field is ever reported missing.
   */
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.belvinex.shared.data.model.MemberInfoModel", this, 5).apply {
    addElement("isMember", true)
    addElement("expireTime", true)
    addElement("isPermanentMember", true)
    addElement("playTime", true)
    addElement("isEnablePay", true)
  }

  override fun serialize(encoder: Encoder, value: MemberInfoModel) {
    val isMember = value.isMember
    val expireTime = value.expireTime
    val isPermanentMember = value.isPermanentMember
    val playTime = value.playTime
    val isEnablePay = value.isEnablePay
    encoder.beginStructure(descriptor).run {
      // Example: isMember = true and expireTime = 0L with default encoding off writes isMember but
      // not expireTime.
      if (shouldEncodeElementDefault(descriptor, 0) || isMember != false) encodeBooleanElement(descriptor, 0, value = isMember)
      if (shouldEncodeElementDefault(descriptor, 1) || expireTime != 0L) encodeLongElement(descriptor, 1, value = expireTime)
      if (shouldEncodeElementDefault(descriptor, 2) || isPermanentMember != false) encodeBooleanElement(descriptor, 2, value = isPermanentMember)
      if (shouldEncodeElementDefault(descriptor, 3) || playTime != 0L) encodeLongElement(descriptor, 3, value = playTime)
      if (shouldEncodeElementDefault(descriptor, 4) || isEnablePay != false) encodeBooleanElement(descriptor, 4, value = isEnablePay)
      endStructure(descriptor)
    }
  }

  override fun deserialize(decoder: Decoder): MemberInfoModel = decoder.decodeStructure(descriptor) {
    var bitMask0 = 0
    var localIsMember: Boolean? = null
    var localExpireTime: Long? = null
    var localIsPermanentMember: Boolean? = null
    var localPlayTime: Long? = null
    var localIsEnablePay: Boolean? = null
    // Sequential formats read all five primitives in order and set every bit.
    if (decodeSequentially()) {
      localIsMember = decodeBooleanElement(descriptor, 0)
      bitMask0 = bitMask0 or 0x00000001
      localExpireTime = decodeLongElement(descriptor, 1)
      bitMask0 = bitMask0 or 0x00000002
      localIsPermanentMember = decodeBooleanElement(descriptor, 2)
      bitMask0 = bitMask0 or 0x00000004
      localPlayTime = decodeLongElement(descriptor, 3)
      bitMask0 = bitMask0 or 0x00000008
      localIsEnablePay = decodeBooleanElement(descriptor, 4)
      bitMask0 = bitMask0 or 0x00000010
    } else while (true) {
      val index = decodeElementIndex(descriptor)
      if (index == CompositeDecoder.DECODE_DONE) break
      // Bits 0x1, 0x2, 0x4, 0x8 and 0x10 map to indices 0 to 4; any other index throws
      // UnknownFieldException.
      when (index) {
        0 -> {
          localIsMember = decodeBooleanElement(descriptor, 0)
          bitMask0 = bitMask0 or 0x00000001
        }
        1 -> {
          localExpireTime = decodeLongElement(descriptor, 1)
          bitMask0 = bitMask0 or 0x00000002
        }
        2 -> {
          localIsPermanentMember = decodeBooleanElement(descriptor, 2)
          bitMask0 = bitMask0 or 0x00000004
        }
        3 -> {
          localPlayTime = decodeLongElement(descriptor, 3)
          bitMask0 = bitMask0 or 0x00000008
        }
        4 -> {
          localIsEnablePay = decodeBooleanElement(descriptor, 4)
          bitMask0 = bitMask0 or 0x00000010
        }
        else -> throw UnknownFieldException(index)
      }
    }
    // A clear bit selects the default, and a set bit means the local was assigned, so the !! finds
    // a value. For example, bitMask0 = 0x9 keeps isMember and playTime and resets the other three
    // to false or 0L.
    MemberInfoModel(
      isMember = if ((bitMask0 and 0x00000001) == 0) false else localIsMember!!,
      expireTime = if ((bitMask0 and 0x00000002) == 0) 0L else localExpireTime!!,
      isPermanentMember = if ((bitMask0 and 0x00000004) == 0) false else localIsPermanentMember!!,
      playTime = if ((bitMask0 and 0x00000008) == 0) 0L else localPlayTime!!,
      isEnablePay = if ((bitMask0 and 0x00000010) == 0) false else localIsEnablePay!!
    )
  }

  /**
   * The element serializers are non-nullable primitives in index order, matching the decode calls
   * above.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(
    Boolean.serializer(),
    Long.serializer(),
    Boolean.serializer(),
    Long.serializer(),
    Boolean.serializer()
  )
}
