/*
 * Converts HeaderModel to and from any kotlinx.serialization format through an explicit serializer
 * over 21 optional Int, Long, Boolean and nullable String elements at indices 0 to 20. The
 * descriptor, serialize, deserialize and childSerializers all rely on that one order, so adding or
 * moving an element means changing all four together. serialize skips values equal to 0, 0L, false
 * or null unless the encoder requests defaults. deserialize records arriving elements in a bit
 * mask and copies them into a new HeaderModel, giving the rest those defaults. The file-level
 * Suppress and OptIn allow use of kotlinx.serialization classes marked internal.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package app.data.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

/**
 * One shared object serves every call; apart from the descriptor, all state lives in each method's
 * local variables.
 */
object HeaderModelSerializer : GeneratedSerializer<HeaderModel> {
    /**
     * 21 is the element count and must match the addElement calls below; deserialize's bit mask
     * gives each element one bit, so bits 0 through 20 are used.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.belvinex.shared.data.model.HeaderModel", this, 21).apply {
        // Indices follow this order, from channelId at 0 to location at 20; every element passes
        // true for optional, so a missing key keeps its default instead of failing decoding.
        addElement("channelId", true)
        addElement("osVersionCode", true)
        addElement("appVersionCode", true)
        addElement("manufacturer", true)
        addElement("brand", true)
        addElement("appId", true)
        // timestamp is the only Long element and uses the Long encode and decode calls with a
        // default of 0L.
        addElement("timestamp", true)
        addElement("uuid", true)
        addElement("session", true)
        addElement("adVersion", true)
        addElement("model", true)
        addElement("signVersion", true)
        addElement("sign", true)
        // isVPN, index 13, is the only Boolean element.
        addElement("isVPN", true)
        addElement("networkType", true)
        addElement("oaid", true)
        addElement("packageName", true)
        addElement("sha256", true)
        addElement("randomMark", true)
        addElement("battery", true)
        addElement("location", true)
    }

    /**
     * Each block writes its element when the encoder requests defaults or when the value differs
     * from its default. Example with defaults off: channelId = 5, brand = "x" and every other
     * value at its default writes just channelId and brand.
     */
    override fun serialize(encoder: Encoder, value: HeaderModel) {
        val output = encoder.beginStructure(descriptor)
        // Int elements treat 0 as the default, so a real 0 is dropped unless defaults are
        // requested; deserialize restores a dropped element to 0, so the value still survives a
        // round trip.
        if (output.shouldEncodeElementDefault(descriptor, 0) || (value.channelId != 0)) {
            output.encodeIntElement(descriptor, 0, value.channelId)
        }
        if (output.shouldEncodeElementDefault(descriptor, 1) || (value.osVersionCode != 0)) {
            output.encodeIntElement(descriptor, 1, value.osVersionCode)
        }
        if (output.shouldEncodeElementDefault(descriptor, 2) || (value.appVersionCode != 0)) {
            output.encodeIntElement(descriptor, 2, value.appVersionCode)
        }

        // item is a scratch variable shared by the nullable String elements and reassigned before
        // each write.
        var item: Any?
        if (output.shouldEncodeElementDefault(descriptor, 3) || (value.manufacturer != null)) {
            item = value.manufacturer
            // encodeNullableSerializableElement deals with null itself, so the non-null
            // StringSerializer is only given actual strings.
            output.encodeNullableSerializableElement(descriptor, 3, StringSerializer, item)
        }
        if (output.shouldEncodeElementDefault(descriptor, 4) || value.brand != null) {
            item = value.brand
            output.encodeNullableSerializableElement(descriptor, 4, StringSerializer, item)
        }
        if (output.shouldEncodeElementDefault(descriptor, 5) || value.appId != 0) {
            output.encodeIntElement(descriptor, 5, value.appId)
        }
        if (output.shouldEncodeElementDefault(descriptor, 6) || value.timestamp != 0L) {
            output.encodeLongElement(descriptor, 6, value.timestamp)
        }
        if (output.shouldEncodeElementDefault(descriptor, 7) || value.uuid != null) {
            item = value.uuid
            output.encodeNullableSerializableElement(descriptor, 7, StringSerializer, item)
        }
        if (output.shouldEncodeElementDefault(descriptor, 8) || value.session != null) {
            item = value.session
            output.encodeNullableSerializableElement(descriptor, 8, StringSerializer, item)
        }
        if (output.shouldEncodeElementDefault(descriptor, 9) || (value.adVersion != 0)) {
            output.encodeIntElement(descriptor, 9, value.adVersion)
        }

        if (output.shouldEncodeElementDefault(descriptor, 10) || value.model != null) {
            item = value.model
            output.encodeNullableSerializableElement(descriptor, 10, StringSerializer, item)
        }
        if (output.shouldEncodeElementDefault(descriptor, 11) || value.signVersion != null) {
            item = value.signVersion
            output.encodeNullableSerializableElement(descriptor, 11, StringSerializer, item)
        }
        if (output.shouldEncodeElementDefault(descriptor, 12) || value.sign != null) {
            item = value.sign
            output.encodeNullableSerializableElement(descriptor, 12, StringSerializer, item)
        }
        // isVPN is written only when true or when defaults are requested.
        if (output.shouldEncodeElementDefault(descriptor, 13) || value.isVPN) {
            output.encodeBooleanElement(descriptor, 13, value.isVPN)
        }
        if (output.shouldEncodeElementDefault(descriptor, 14) || value.networkType != null) {
            item = value.networkType
            output.encodeNullableSerializableElement(descriptor, 14, StringSerializer, item)
        }
        if (output.shouldEncodeElementDefault(descriptor, 15) || value.oaid != null) {
            item = value.oaid
            output.encodeNullableSerializableElement(descriptor, 15, StringSerializer, item)
        }
        if (output.shouldEncodeElementDefault(descriptor, 16) || value.packageName != null) {
            item = value.packageName
            output.encodeNullableSerializableElement(descriptor, 16, StringSerializer, item)
        }
        if (output.shouldEncodeElementDefault(descriptor, 17) || value.sha256 != null) {
            item = value.sha256
            output.encodeNullableSerializableElement(descriptor, 17, StringSerializer, item)
        }
        if (output.shouldEncodeElementDefault(descriptor, 18) || value.randomMark != null) {
            item = value.randomMark
            output.encodeNullableSerializableElement(descriptor, 18, StringSerializer, item)
        }
        if (output.shouldEncodeElementDefault(descriptor, 19) || (value.battery != 0)) {
            output.encodeIntElement(descriptor, 19, value.battery)
        }
        // location is the last element, index 20.
        if (output.shouldEncodeElementDefault(descriptor, 20) || (value.location != null)) {
            item = value.location
            output.encodeNullableSerializableElement(descriptor, 20, StringSerializer, item)
        }
        // The structure is closed only after index 20 has been handled.
        output.endStructure(descriptor)
    }

    /**
     * Reads into locals, then copies them into a new HeaderModel, using the bit mask to choose per
     * property between the decoded value and the default. Because properties are assigned after
     * construction, HeaderModel needs a no-argument constructor and mutable properties.
     */
    override fun deserialize(decoder: Decoder): HeaderModel {
        val input = decoder.beginStructure(descriptor)
        var channelId = 0
        var osVersionCode = 0
        var appVersionCode = 0
        var manufacturer: String? = null
        var brand: String? = null
        var appId = 0
        var timestamp = 0L
        var uuid: String? = null
        var session: String? = null
        var adVersion = 0
        var model: String? = null
        var signVersion: String? = null
        var sign: String? = null
        var isVPN = false
        var networkType: String? = null
        var oaid: String? = null
        var packageName: String? = null
        var sha256: String? = null
        var randomMark: String? = null
        var battery = 0
        var location: String? = null
        // bit mask of the elements that were present in the input
        var seen = 0
        // On the sequential path all 21 elements are read in descriptor order without index
        // lookups.
        if (input.decodeSequentially()) {
            channelId = input.decodeIntElement(descriptor, 0)
            osVersionCode = input.decodeIntElement(descriptor, 1)
            appVersionCode = input.decodeIntElement(descriptor, 2)
            manufacturer = input.decodeNullableSerializableElement(descriptor, 3, StringSerializer, null)
            brand = input.decodeNullableSerializableElement(descriptor, 4, StringSerializer, null)
            appId = input.decodeIntElement(descriptor, 5)
            timestamp = input.decodeLongElement(descriptor, 6)
            uuid = input.decodeNullableSerializableElement(descriptor, 7, StringSerializer, null)
            session = input.decodeNullableSerializableElement(descriptor, 8, StringSerializer, null)
            adVersion = input.decodeIntElement(descriptor, 9)
            model = input.decodeNullableSerializableElement(descriptor, 10, StringSerializer, null)
            signVersion = input.decodeNullableSerializableElement(descriptor, 11, StringSerializer, null)
            sign = input.decodeNullableSerializableElement(descriptor, 12, StringSerializer, null)
            isVPN = input.decodeBooleanElement(descriptor, 13)
            networkType = input.decodeNullableSerializableElement(descriptor, 14, StringSerializer, null)
            oaid = input.decodeNullableSerializableElement(descriptor, 15, StringSerializer, null)
            packageName = input.decodeNullableSerializableElement(descriptor, 16, StringSerializer, null)
            sha256 = input.decodeNullableSerializableElement(descriptor, 17, StringSerializer, null)
            randomMark = input.decodeNullableSerializableElement(descriptor, 18, StringSerializer, null)
            battery = input.decodeIntElement(descriptor, 19)
            location = input.decodeNullableSerializableElement(descriptor, 20, StringSerializer, null)
            // 2097151 is 2^21 − 1, with bits 0 through 20 set, so every decoded value is kept
            // below.
            seen = 2097151
        } else {
            var decoding = true
            while (decoding) {
                // The loop accepts elements in any order and any subset; -1 ends it, and any index
                // other than -1 and 0 to 20 raises UnknownFieldException.
                val index = input.decodeElementIndex(descriptor)
                when (index) {
                    -1 -> {
                        decoding = false
                    }
                    0 -> {
                        channelId = input.decodeIntElement(descriptor, 0)
                        // Bit n marks index n: channelId uses 1 (2^0), and location at index 20
                        // uses 1048576 (2^20).
                        seen = seen or 1
                    }
                    1 -> {
                        osVersionCode = input.decodeIntElement(descriptor, 1)
                        seen = seen or 2
                    }
                    2 -> {
                        appVersionCode = input.decodeIntElement(descriptor, 2)
                        seen = seen or 4
                    }
                    3 -> {
                        // The previous value passed is what was read for this key so far, null on
                        // first sight; the format decides how a repeated key is combined.
                        manufacturer = input.decodeNullableSerializableElement(descriptor, 3, StringSerializer, manufacturer)
                        seen = seen or 8
                    }
                    4 -> {
                        brand = input.decodeNullableSerializableElement(descriptor, 4, StringSerializer, brand)
                        seen = seen or 16
                    }
                    5 -> {
                        appId = input.decodeIntElement(descriptor, 5)
                        seen = seen or 32
                    }
                    6 -> {
                        timestamp = input.decodeLongElement(descriptor, 6)
                        seen = seen or 64
                    }
                    7 -> {
                        uuid = input.decodeNullableSerializableElement(descriptor, 7, StringSerializer, uuid)
                        seen = seen or 128
                    }
                    8 -> {
                        session = input.decodeNullableSerializableElement(descriptor, 8, StringSerializer, session)
                        seen = seen or 256
                    }
                    9 -> {
                        adVersion = input.decodeIntElement(descriptor, 9)
                        seen = seen or 512
                    }
                    10 -> {
                        model = input.decodeNullableSerializableElement(descriptor, 10, StringSerializer, model)
                        seen = seen or 1024
                    }
                    11 -> {
                        signVersion = input.decodeNullableSerializableElement(descriptor, 11, StringSerializer, signVersion)
                        seen = seen or 2048
                    }
                    12 -> {
                        sign = input.decodeNullableSerializableElement(descriptor, 12, StringSerializer, sign)
                        seen = seen or 4096
                    }
                    13 -> {
                        isVPN = input.decodeBooleanElement(descriptor, 13)
                        seen = seen or 8192
                    }
                    14 -> {
                        networkType = input.decodeNullableSerializableElement(descriptor, 14, StringSerializer, networkType)
                        seen = seen or 16384
                    }
                    15 -> {
                        oaid = input.decodeNullableSerializableElement(descriptor, 15, StringSerializer, oaid)
                        seen = seen or 32768
                    }
                    16 -> {
                        packageName = input.decodeNullableSerializableElement(descriptor, 16, StringSerializer, packageName)
                        seen = seen or 65536
                    }
                    17 -> {
                        sha256 = input.decodeNullableSerializableElement(descriptor, 17, StringSerializer, sha256)
                        seen = seen or 131072
                    }
                    18 -> {
                        randomMark = input.decodeNullableSerializableElement(descriptor, 18, StringSerializer, randomMark)
                        seen = seen or 262144
                    }
                    19 -> {
                        battery = input.decodeIntElement(descriptor, 19)
                        seen = seen or 524288
                    }
                    20 -> {
                        location = input.decodeNullableSerializableElement(descriptor, 20, StringSerializer, location)
                        seen = seen or 1048576
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // endStructure runs after the last element and before any property of the result is set.
        input.endStructure(descriptor)
        // A default-constructed HeaderModel is the target; every property is then assigned
        // explicitly, so the constructor's defaults do not decide the result.
        var result = HeaderModel()
        // elements missing from the input are reset to their defaults
        result.channelId = if ((seen and 1) != 0) channelId else 0
        result.osVersionCode = if ((seen and 2) != 0) osVersionCode else 0
        result.appVersionCode = if ((seen and 4) != 0) appVersionCode else 0
        result.manufacturer = if ((seen and 8) != 0) manufacturer else null
        result.brand = if ((seen and 16) != 0) brand else null
        result.appId = if ((seen and 32) != 0) appId else 0
        // timestamp falls back to 0L, the same value serialize treats as omittable.
        result.timestamp = if ((seen and 64) != 0) timestamp else 0L
        result.uuid = if ((seen and 128) != 0) uuid else null
        result.session = if ((seen and 256) != 0) session else null
        result.adVersion = if ((seen and 512) != 0) adVersion else 0
        result.model = if ((seen and 1024) != 0) model else null
        result.signVersion = if ((seen and 2048) != 0) signVersion else null
        result.sign = if ((seen and 4096) != 0) sign else null
        result.isVPN = if ((seen and 8192) != 0) isVPN else false
        result.networkType = if ((seen and 16384) != 0) networkType else null
        result.oaid = if ((seen and 32768) != 0) oaid else null
        result.packageName = if ((seen and 65536) != 0) packageName else null
        result.sha256 = if ((seen and 131072) != 0) sha256 else null
        result.randomMark = if ((seen and 262144) != 0) randomMark else null
        result.battery = if ((seen and 524288) != 0) battery else 0
        // location's bit, 1048576, is the highest one, so seen never exceeds 2097151.
        result.location = if ((seen and 1048576) != 0) location else null
        return result
    }

    /**
     * Lists the element serializers in index order, matching the descriptor: Int at 0, 1, 2, 5, 9
     * and 19, Long at 6, Boolean at 13, and nullable String at every other index, mirroring the
     * String? properties.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        IntSerializer, IntSerializer, IntSerializer, StringSerializer.nullable, StringSerializer.nullable,
        IntSerializer, LongSerializer, StringSerializer.nullable, StringSerializer.nullable, IntSerializer,
        StringSerializer.nullable, StringSerializer.nullable, StringSerializer.nullable, BooleanSerializer,
        StringSerializer.nullable, StringSerializer.nullable, StringSerializer.nullable, StringSerializer.nullable,
        StringSerializer.nullable, IntSerializer, StringSerializer.nullable
    )
}
