/*
 * Converts AdConfigModel to and from any kotlinx.serialization format by hand, describing its
 * eleven fields as optional elements numbered 0 to 10. The descriptor fixes those numbers, and
 * serialize, deserialize and childSerializers all use the same number-to-field mapping, so a field
 * must be changed in all four places at once. Encoding writes only fields that differ from their
 * defaults unless the format asks for defaults. Decoding starts from those same defaults, so
 * missing keys leave ads off and every reference null. The two list serializers are shared state,
 * each built lazily once.
 */
package app.data.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object AdConfigModelSerializer : GeneratedSerializer<AdConfigModel> {
    // Serializers of the list fields, created on first use
    private val bannerAdSerializer: KSerializer<List<BannerAdModel>> by lazy(LazyThreadSafetyMode.PUBLICATION) {
        // PUBLICATION mode lets several threads run this initializer at the same time on first
        // access, but only the first stored instance is kept and returned to every caller; the
        // same holds for splashPrioritySerializer below.
        ListSerializer(BannerAdModel.serializer())
    }
    private val splashPrioritySerializer: KSerializer<List<Int>> by lazy(LazyThreadSafetyMode.PUBLICATION) {
        ListSerializer(Int.serializer())
    }

    /**
     * The order of elements here sets the indices 0 to 10 used by every method below. isOptional =
     * true marks each key as one the input may leave out, which fits deserialize: it starts each
     * variable at its default and never checks for missing keys. The list elements read the lazy
     * serializers, so building this descriptor when the object is initialized already creates both
     * of them.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.belvinex.shared.data.model.AdConfigModel") {
            element("isEnable", Boolean.serializer().descriptor, isOptional = true)
            element("csjAppId", String.serializer().nullable.descriptor, isOptional = true)
            element("gdtAppId", String.serializer().nullable.descriptor, isOptional = true)
            element("baiduAppId", String.serializer().nullable.descriptor, isOptional = true)
            element("splashAd", SplashAdModel.serializer().nullable.descriptor, isOptional = true)
            element("interstitialAd", InterstitialAdModel.serializer().nullable.descriptor, isOptional = true)
            element("rewardVideoAd", RewardVideoAdModel.serializer().nullable.descriptor, isOptional = true)
            element("bannerAd", bannerAdSerializer.nullable.descriptor, isOptional = true)
            element("feedAd", FeedAdModelSerializer.nullable.descriptor, isOptional = true)
            element("adControl", AdControlModel.serializer().nullable.descriptor, isOptional = true)
            element("splashPriority", splashPrioritySerializer.nullable.descriptor, isOptional = true)
        }

    override fun serialize(encoder: Encoder, value: AdConfigModel) {
        val desc = descriptor
        val output = encoder.beginStructure(desc)
        // A field is written only when the format asks for defaults or the value is not the
        // default. Example: with isEnable=false, csjAppId="a" and every other field null, a format
        // that skips defaults gets only csjAppId, and reading that back gives the same model.
        if (output.shouldEncodeElementDefault(desc, 0) || value.isEnable) {
            output.encodeBooleanElement(desc, 0, value.isEnable)
        }
        // Null is the default for every field after isEnable, so the test is non-null. When
        // defaults are requested, a null is still written explicitly through the nullable call.
        if (output.shouldEncodeElementDefault(desc, 1) || (value.csjAppId != null)) {
            output.encodeNullableSerializableElement(desc, 1, String.serializer(), value.csjAppId)
        }
        if (output.shouldEncodeElementDefault(desc, 2) || (value.gdtAppId != null)) {
            output.encodeNullableSerializableElement(desc, 2, String.serializer(), value.gdtAppId)
        }
        if (output.shouldEncodeElementDefault(desc, 3) || (value.baiduAppId != null)) {
            output.encodeNullableSerializableElement(desc, 3, String.serializer(), value.baiduAppId)
        }
        if (output.shouldEncodeElementDefault(desc, 4) || (value.splashAd != null)) {
            output.encodeNullableSerializableElement(desc, 4, SplashAdModel.serializer(), value.splashAd)
        }
        if (output.shouldEncodeElementDefault(desc, 5) || (value.interstitialAd != null)) {
            output.encodeNullableSerializableElement(desc, 5, InterstitialAdModel.serializer(), value.interstitialAd)
        }
        if (output.shouldEncodeElementDefault(desc, 6) || (value.rewardVideoAd != null)) {
            output.encodeNullableSerializableElement(desc, 6, RewardVideoAdModel.serializer(), value.rewardVideoAd)
        }
        if (output.shouldEncodeElementDefault(desc, 7) || (value.bannerAd != null)) {
            output.encodeNullableSerializableElement(desc, 7, bannerAdSerializer, value.bannerAd)
        }
        if (output.shouldEncodeElementDefault(desc, 8) || (value.feedAd != null)) {
            output.encodeNullableSerializableElement(desc, 8, FeedAdModelSerializer, value.feedAd)
        }
        if (output.shouldEncodeElementDefault(desc, 9) || (value.adControl != null)) {
            output.encodeNullableSerializableElement(desc, 9, AdControlModel.serializer(), value.adControl)
        }
        if (output.shouldEncodeElementDefault(desc, 10) || (value.splashPriority != null)) {
            output.encodeNullableSerializableElement(desc, 10, splashPrioritySerializer, value.splashPriority)
        }
        // Closes the object on the encoder after all eleven checks, whether or not any element was
        // written.
        output.endStructure(desc)
    }

    override fun deserialize(decoder: Decoder): AdConfigModel {
        val desc = descriptor
        val input = decoder.beginStructure(desc)
        // These locals start at the AdConfigModel defaults, so any key the input leaves out keeps
        // that default in the result.
        var isEnable = false
        var csjAppId: String? = null
        var gdtAppId: String? = null
        var baiduAppId: String? = null
        var splashAd: SplashAdModel? = null
        var interstitialAd: InterstitialAdModel? = null
        var rewardVideoAd: RewardVideoAdModel? = null
        var bannerAd: List<BannerAdModel>? = null
        var feedAd: FeedAdModel? = null
        var adControl: AdControlModel? = null
        var splashPriority: List<Int>? = null
        // Decoders that deliver every element in order need no index lookup
        if (input.decodeSequentially()) {
            // On this path every element is read in index order with null as the previous value,
            // so the format is taken to supply all eleven.
            isEnable = input.decodeBooleanElement(desc, 0)
            csjAppId = input.decodeNullableSerializableElement(desc, 1, String.serializer(), null)
            gdtAppId = input.decodeNullableSerializableElement(desc, 2, String.serializer(), null)
            baiduAppId = input.decodeNullableSerializableElement(desc, 3, String.serializer(), null)
            splashAd = input.decodeNullableSerializableElement(desc, 4, SplashAdModel.serializer(), null)
            interstitialAd = input.decodeNullableSerializableElement(desc, 5, InterstitialAdModel.serializer(), null)
            rewardVideoAd = input.decodeNullableSerializableElement(desc, 6, RewardVideoAdModel.serializer(), null)
            bannerAd = input.decodeNullableSerializableElement(desc, 7, bannerAdSerializer, null)
            feedAd = input.decodeNullableSerializableElement(desc, 8, FeedAdModelSerializer, null)
            adControl = input.decodeNullableSerializableElement(desc, 9, AdControlModel.serializer(), null)
            splashPriority = input.decodeNullableSerializableElement(desc, 10, splashPrioritySerializer, null)
        } else {
            // The format reports element indices in input order until DECODE_DONE, so keys may
            // arrive in any order or not at all. Each branch passes the value read so far as the
            // previous value, so a repeated key replaces the variable with whatever the decoder
            // returns.
            var reading: Boolean = true
            while (reading) {
                val index: Int = input.decodeElementIndex(desc)
                // Any index other than DECODE_DONE and 0 to 10 reaches the else branch and throws
                // UnknownFieldException, so no model is returned.
                when (index) {
                    CompositeDecoder.DECODE_DONE -> {
                        reading = false
                    }
                    0 -> {
                        // isEnable is read as a plain Boolean with no nullable wrapper and no
                        // previous value, unlike the other ten elements.
                        isEnable = input.decodeBooleanElement(desc, 0)
                    }
                    1 -> {
                        csjAppId = input.decodeNullableSerializableElement(desc, 1, String.serializer(), csjAppId)
                    }
                    2 -> {
                        gdtAppId = input.decodeNullableSerializableElement(desc, 2, String.serializer(), gdtAppId)
                    }
                    3 -> {
                        baiduAppId = input.decodeNullableSerializableElement(desc, 3, String.serializer(), baiduAppId)
                    }
                    4 -> {
                        splashAd = input.decodeNullableSerializableElement(desc, 4, SplashAdModel.serializer(), splashAd)
                    }
                    5 -> {
                        interstitialAd = input.decodeNullableSerializableElement(desc, 5, InterstitialAdModel.serializer(), interstitialAd)
                    }
                    6 -> {
                        rewardVideoAd = input.decodeNullableSerializableElement(desc, 6, RewardVideoAdModel.serializer(), rewardVideoAd)
                    }
                    7 -> {
                        bannerAd = input.decodeNullableSerializableElement(desc, 7, bannerAdSerializer, bannerAd)
                    }
                    8 -> {
                        feedAd = input.decodeNullableSerializableElement(desc, 8, FeedAdModelSerializer, feedAd)
                    }
                    9 -> {
                        adControl = input.decodeNullableSerializableElement(desc, 9, AdControlModel.serializer(), adControl)
                    }
                    10 -> {
                        splashPriority = input.decodeNullableSerializableElement(desc, 10, splashPrioritySerializer, splashPriority)
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // Both the sequential path and the loop reach this point, so the structure is always
        // closed before the model is built.
        input.endStructure(desc)
        // The arguments are positional, so their order must match the parameters of the
        // AdConfigModel constructor, which follow the same order as the descriptor indices.
        return AdConfigModel(isEnable, csjAppId, gdtAppId, baiduAppId, splashAd, interstitialAd, rewardVideoAd, bannerAd, feedAd, adControl, splashPriority)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // One serializer for each element, in descriptor index order. The nullable wrappers match
        // the nullable fields, and isEnable alone uses plain Boolean.
        return arrayOf<KSerializer<*>>(Boolean.serializer(), String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, SplashAdModel.serializer().nullable, InterstitialAdModel.serializer().nullable, RewardVideoAdModel.serializer().nullable, bannerAdSerializer.nullable, FeedAdModelSerializer.nullable, AdControlModel.serializer().nullable, splashPrioritySerializer.nullable)
    }
}
