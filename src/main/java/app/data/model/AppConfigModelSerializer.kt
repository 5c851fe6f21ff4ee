/*
 * Serializes AppConfigModel with kotlinx.serialization, handing its two nullable elements,
 * adConfig and memberInfo, to AdConfigModelSerializer and MemberInfoModelSerializer. Element
 * indices 0 and 1 must stay in step across the descriptor, serialize, deserialize and
 * childSerializers. Both elements are optional, and either one falls back to null when it is
 * absent from the input.
 */
package app.data.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
public object AppConfigModelSerializer : GeneratedSerializer<AppConfigModel> {
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.belvinex.shared.data.model.AppConfigModel", this, 2).apply {
    addElement("adConfig", true)
    addElement("memberInfo", true)
  }

  override fun serialize(encoder: Encoder, value: AppConfigModel) {
    val adConfig = value.adConfig
    val memberInfo = value.memberInfo
    encoder.beginStructure(descriptor).run {
      // Each element is skipped while it is null unless the format is set to encode defaults,
      // which matches the null defaults in AppConfigModel.
      if (shouldEncodeElementDefault(descriptor, 0) || adConfig != null) encodeNullableSerializableElement(descriptor, 0, AdConfigModelSerializer, value = adConfig)
      if (shouldEncodeElementDefault(descriptor, 1) || memberInfo != null) encodeNullableSerializableElement(descriptor, 1, MemberInfoModelSerializer, memberInfo)
      endStructure(descriptor)
    }
  }

  override fun deserialize(decoder: Decoder): AppConfigModel {
    return decoder.decodeStructure(descriptor) {
      var bitMask0 = 0
      var localAdConfig: AdConfigModel? = null
      var localMemberInfo: MemberInfoModel? = null
      // Sequential formats decode both elements in order; other formats report indices one at a
      // time until DECODE_DONE.
      if (decodeSequentially()) {
        localAdConfig = decodeNullableSerializableElement(descriptor, 0, AdConfigModelSerializer, localAdConfig)
        bitMask0 = bitMask0 or 0x00000001
        localMemberInfo = decodeNullableSerializableElement(descriptor, 1, MemberInfoModelSerializer, localMemberInfo)
        bitMask0 = bitMask0 or 0x00000002
      } else while (true) {
        val index = decodeElementIndex(descriptor)
        if (index == CompositeDecoder.DECODE_DONE) break
        // Bits 0x1 and 0x2 record which elements arrived; an unexpected index throws
        // UnknownFieldException instead of being ignored.
        when (index) {
          0 -> {
            localAdConfig = decodeNullableSerializableElement(descriptor, 0, AdConfigModelSerializer, localAdConfig)
            bitMask0 = bitMask0 or 0x00000001
          }
          1 -> {
            localMemberInfo = decodeNullableSerializableElement(descriptor, 1, MemberInfoModelSerializer, localMemberInfo)
            bitMask0 = bitMask0 or 0x00000002
          }
          else -> throw UnknownFieldException(index)
        }
      }
      // A missing element leaves its bit clear and becomes null; for example, input holding only
      // memberInfo gives bitMask0 = 0x2 and adConfig = null.
      AppConfigModel(adConfig = if ((bitMask0 and 0x00000001) == 0) null else localAdConfig, memberInfo = if ((bitMask0 and 0x00000002) == 0) null else localMemberInfo)
    }
  }

  /**
   * The element serializers are nullable wrappers in index order, matching the nullable
   * properties.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(
    AdConfigModelSerializer.nullable,
    MemberInfoModelSerializer.nullable
  )
}
