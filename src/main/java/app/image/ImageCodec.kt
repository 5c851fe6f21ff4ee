/*
 * Serves several unrelated roles through one pair of untyped slots, primary and secondary, whose
 * contents depend on which constructor built the instance. Each method casts the slots to the
 * types it needs, so it works only on an instance set up for that role; a mismatch fails with
 * ClassCastException. Roles include encoding a drawable's bitmap, converting a response body, a
 * name-ordered registry of typed registrations, a cursor that writes protobuf extension fields,
 * rethrowing a stored error, and a lazily created disk cache. getOrAddList and findHandlers share
 * the registry under this instance's lock.
 */
package app.image

import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.BitmapDrawable
import androidx.collection.ArrayMap
import app.cache.DiskCache
import app.codec.Options
import app.codec.ResourceEncoder
import app.common.Request
import app.convert.Converter
import app.decoder.DecodeSizeOptions
import app.fields.FieldEntrySet
import app.format.TextFormat
import app.http.BodySerializer
import app.http.ResponseBody
import app.io.ProtoWriter
import app.lookup.AnnotationStateLookup
import app.pool.BitmapReleaser
import app.proto.ExtendableMessage
import app.proto.FieldKey
import app.proto.FieldType
import app.proto.Message
import app.proto.ProtoField
import app.registry.TypedRegistration
import app.resource.Resource
import app.storage.StorageManager
import app.stream.ExceptionHolder
import app.transform.ImageTransformer
import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.atomic.AtomicReference

@Suppress("UNCHECKED_CAST")
class ImageCodec :
    ResourceEncoder,
    DecodeCallbacks,
    Converter,
    ImageTransformer {

    /**
     * First slot; holds a releaser, request, name list, iterator, states map or handler, depending
     * on the role.
     */
    @JvmField
    var primary: Any? = null

    /**
     * Second slot; holds an encoder, serializer, name-to-list map, current map entry, memoized
     * lookup, error holder or disk cache.
     */
    @JvmField
    var secondary: Any? = null

    /**
     * Used for the roles in encode, convert, transform and recycle, which read the pair exactly as
     * passed.
     */
    constructor(primary: Any?, secondary: Any?) {
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * Kind 13 prepares the registry used by getOrAddList and findHandlers; any other value gives
     * an empty AtomicReference and ArrayMap instead.
     */
    constructor(kind: Int) {
        when (kind) {
            13 -> {
                primary = ArrayList<String>()
                secondary = HashMap<String, MutableList<Any?>>()
            }
            else -> {
                primary = AtomicReference<Any?>()
                secondary = ArrayMap<Any?, Any?>()
            }
        }
    }

    /**
     * The memoized lookup is handed this instance, whose primary already holds the states map when
     * the lookup is built.
     */
    constructor(states: Map<*, *>) {
        primary = states
        secondary = StorageManager("Java nullability annotation states").memoize(AnnotationStateLookup(this, 24))
    }

    /**
     * Primes the cursor for writeEntries: secondary holds the first extension entry, or stays null
     * when there are none, so later writes emit nothing.
     */
    constructor(message: ExtendableMessage) {
        val iterator = (message.extensions.fields.entries as FieldEntrySet).iterator()
        primary = iterator
        if (iterator.hasNext()) {
            secondary = iterator.next() as Map.Entry<*, *>
        }
    }

    /**
     * Leaves both slots null, which getDiskCache treats as "no cache yet".
     */
    constructor()

    companion object {
        // Decodes with size options built from i, i2 and k, and fails with IOException for any
        // non-animated result, such as the BitmapDrawable a still image yields.
        @JvmStatic
        @Throws(IOException::class)
        fun decodeAnimated(source: ImageDecoder.Source, i: Int, i2: Int, k: Options): AnimatedDrawable {
            val drawable = ImageDecoder.decodeDrawable(source, DecodeSizeOptions(i, i2, k))
            if (drawable !is AnimatedImageDrawable) {
                throw IOException("Received unexpected drawable type for animated image, failing: $drawable")
            }
            return AnimatedDrawable(drawable, 2)
        }
    }

    /** Creates the disk cache on first use. */
    @Synchronized
    fun getDiskCache(): DiskCache =
        secondary as DiskCache? ?: DiskCache(this, ".cesium", null).also { secondary = it }

    /**
     * Expects a Resource wrapping a BitmapDrawable; rewraps its bitmap with the releaser in
     * primary and returns whatever the BitmapEncoder in secondary reports.
     */
    override fun encode(data: Any?, file: File, options: Options): Boolean {
        val resource = data as Resource<*>
        val encoder = secondary as BitmapEncoder
        val resource2 = BitmapResource((resource.get() as BitmapDrawable).bitmap, primary as BitmapReleaser)
        return encoder.encode(resource2, file, options)
    }

    /**
     * Reads the whole body as one string, then decodes it with the serializer's TextFormat against
     * the Request held in primary.
     */
    override fun convert(data: Any?): Any? {
        val body = data as ResponseBody
        val serializer = secondary as BodySerializer
        val request = primary as Request
        val text = body.string()
        return (serializer.format as TextFormat).decode(request, text)
    }

    /**
     * Returns 2 for every options value.
     */
    override fun getEncodeStrategy(options: Options): Int = 2

    /**
     * Records str once in the ordered name list, then returns its list, creating and storing an
     * empty one on first request so later additions stay in the map.
     */
    @Synchronized
    fun getOrAddList(str: String): MutableList<Any?> {
        val list = primary as ArrayList<String>
        if (!list.contains(str)) {
            list.add(str)
        }

        return (secondary as HashMap<String, MutableList<Any?>>)[str] ?: ArrayList<Any?>().also {
            (secondary as HashMap<String, MutableList<Any?>>)[str] = it
        }
    }

    /**
     * Walks names in registration order and collects each distinct resultClass whose registration
     * accepts cls and produces a cls2 subtype. For example, dataClass Object and resultClass
     * String match cls Integer and cls2 CharSequence. Names without a list are skipped, and lists
     * filled through getOrAddList must hold TypedRegistration.
     */
    @Synchronized
    fun findHandlers(cls: Class<*>, cls2: Class<*>): ArrayList<Any?> {
        val arrayList = ArrayList<Any?>()

        (primary as ArrayList<String>).forEach { str ->
            (secondary as HashMap<String, List<TypedRegistration>>)[str].also {
                it?.forEach {
                    if (it.dataClass.isAssignableFrom(cls) &&
                            cls2.isAssignableFrom(it.resultClass) &&
                            !arrayList.contains(it.resultClass)) {
                        arrayList.add(it.resultClass)
                    }
                }
            }
        }

        return arrayList
    }

    /** Writes the pending entries whose field number is below [i], advancing through the iterator. */
    fun writeEntries(i: Int, protoWriter: ProtoWriter) {
        val iterator = primary as Iterator<*>?
        while (secondary != null && (secondary as Map.Entry<FieldKey, Any?>).key.number < i) {
            // The loop stops at the first entry whose number is not below i and keeps it in
            // secondary. For example, with entries 3, 7 and 12, writeEntries(8) writes 3 and 7 and
            // leaves 12 for a later call.
            val key = (secondary as Map.Entry<FieldKey, Any?>).key
            val value = (secondary as Map.Entry<FieldKey, Any?>).value
            val fieldType = key.type
            val i2 = key.number

            // Each element of a repeated field is written as its own tagged value with the same
            // field number.
            if (key.repeated) {
                for (obj in value as List<*>) {
                    if (fieldType == FieldType.GROUP) {
                        val message = obj as Message
                        // Group encoding brackets the message between a start-group tag (wire type
                        // 3) and an end-group tag (wire type 4), both with the field number.
                        protoWriter.writeTag(i2, 3)
                        message.writeTo(protoWriter)
                        protoWriter.writeTag(i2, 4)
                    } else {
                        protoWriter.writeTag(i2, fieldType.wireType)
                        ProtoField.write(protoWriter, fieldType, obj)
                    }
                }
            } else if (fieldType == FieldType.GROUP) {
                val message = value as Message
                protoWriter.writeTag(i2, 3)
                message.writeTo(protoWriter)
                protoWriter.writeTag(i2, 4)
            } else {
                protoWriter.writeTag(i2, fieldType.wireType)
                ProtoField.write(protoWriter, fieldType, value)
            }

            // Advances the cursor; once secondary becomes null, this and every later call write
            // nothing.
            if (iterator!!.hasNext()) {
                secondary = iterator.next() as Map.Entry<*, *>
            } else {
                secondary = null
            }
        }
    }

    /**
     * When the holder has an error, the bitmap, if any, goes back to the releaser before the
     * rethrow. Otherwise the call returns without touching the bitmap.
     */
    override fun transform(bitmap: Bitmap?, releaser: BitmapReleaser) {
        val b3 = (secondary as ExceptionHolder).error
        if (b3 != null) {
            if (bitmap != null) {
                releaser.release(bitmap)
            }
            throw b3
        }
    }

    /**
     * Takes the handler's own lock, so the size read and the count write happen as one step.
     */
    override fun recycle() {
        val handler = primary as PayloadHandler
        synchronized(handler) {
            handler.count = handler.items.size
        }
    }
}
