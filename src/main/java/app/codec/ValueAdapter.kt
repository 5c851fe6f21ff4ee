/*
 * Adapts values and objects for several consumers through one class: the `kind` chosen at
 * construction and the untyped `target` decide which interface methods are meaningful, and each
 * method casts `target` to the type its role needs, so calling a method that does not match how
 * the instance was built fails with a ClassCastException. The roles are building native Realm
 * values, visiting declarations into reflection wrappers, converting JSON responses, constructing
 * objects reflectively, copying streams to files, committing disk-cache edits, packing bit fields
 * through LongBits, and delegating lock, dispatcher and finder calls. Native values made by
 * fromBytes and fromString are recorded in the target collection so that freeAll can release them
 * later.
 */
package app.codec

import access.Holder
import android.content.Context
import android.util.Log
import annotations.AnnotationSet
import app.bitmapcache.ByteBuffer2
import bits.BitOp
import bits.LongBits
import cache.CacheKey
import classes.ResolverFragment
import construction.Allocator
import construction.ObjectFactory
import convert.Mapper
import copy.FunctionCopy
import coroutines.CloseableDispatcher
import coroutines.Dispatcher
import declarations.ClassLikeDecl
import declarations.ConstructorDecl
import declarations.GetterDecl
import declarations.ModuleDecl
import declarations.PackageDecl
import declarations.ParameterDecl
import declarations.PropertyDecl
import declarations.ScriptDecl
import declarations.SetterDecl
import declarations.TypeAliasDecl
import declarations.TypeParamDecl
import declarations.VariableDecl
import delegates.DelegateAccess
import descriptors.DeclarationVisitor
import descriptors.DescriptorVisitor
import descriptors.Fragment
import descriptors.FragmentProvider
import descriptors.FragmentQueries
import descriptors.FunctionCopyBuilder
import descriptors.FunctionDecl
import descriptors.NamedDecl
import descriptors.OwnerDecl
import descriptors.ReceiverDecl
import descriptors.VisibilityKind
import disk.DiskCache
import disk.Key
import disk.Snapshot
import dispatch.DispatcherHolder
import editing.Editor
import encoding.EncodeOptions
import encoding.Loader
import http.ResponsePayload
import io.realm.kotlin.internal.interop.d0_2
import io.realm.kotlin.internal.interop.h0_2
import io.realm.kotlin.internal.interop.l_2
import io.realm.kotlin.internal.interop.m_2
import io.realm.kotlin.internal.interop.realm_binary_t
import io.realm.kotlin.internal.interop.realm_decimal128_t
import io.realm.kotlin.internal.interop.realm_link_t
import io.realm.kotlin.internal.interop.realm_query_arg_t
import io.realm.kotlin.internal.interop.realm_timestamp_t
import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.interop.realmcJNI
import io.realm.kotlin.internal.interop.u_2
import io.realm.kotlin.internal.interop.v_2
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.Reader
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.Optional
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.locks.ReentrantLock
import json.JsonTokenReader
import jsonbind.Adapter
import jsonbind.JsonEngine
import jsonbind.JsonFailure
import loading.BoundedCache
import loading.CacheLoader
import loading.LoaderCache
import loading.LoaderFactory
import loading.LoaderRegistry
import loading.ModelLoader
import local.LocalLoader
import lookup.ClassDecl
import mapping.ClassResolver
import names.ClassIdentifier
import names.SimpleName
import numbers.DecimalValue
import query.Finder
import realmobjects.ObjectReference
import reflection.Container
import reflection.FunctionImpl
import reflection.MutablePropertyImpl0
import reflection.MutablePropertyImpl1
import reflection.MutablePropertyImpl2
import reflection.PropertyImpl0
import reflection.PropertyImpl1
import reflection.PropertyImpl2
import reflection.ReflectionError
import reflectutil.ReflectionText
import registry.Registry
import results.QueryResults
import descriptors.Descriptor
import streams.StreamLoader
import types.TypeRef

class ValueAdapter : ClassResolver, Finder, DispatcherHolder, Holder, DescriptorVisitor, FunctionCopyBuilder, Mapper,
    DeclarationVisitor, m_2, ObjectFactory, LoaderFactory, Loader {
    /**
     * Backing object for the active role. Methods cast it as needed, and applyBitOperations
     * reassigns it on a fresh instance to hold its accumulator.
     */
    @JvmField
    var target: Any? = null

    /**
     * Role selector read by build, convert, toString and construct to pick a branch. It is fixed
     * once a constructor has run.
     */
    @JvmField
    val kind: Int

    companion object {
        /**
         * Volatile, so an instance stored by one thread is seen by readers on other threads.
         */
        @Volatile
        @JvmField
        var instance: ValueAdapter? = null
    }

    /**
     * General form: the caller supplies both the role code and its backing object.
     */
    constructor(target1: Any?, kind1: Int) {
        kind = kind1
        target = target1
    }

    /**
     * Leaves target null. The char only tells this overload apart from the others, and
     * applyBitOperations uses this form and then assigns its LongBits accumulator itself.
     */
    constructor(char_: Char, kind1: Int) {
        kind = kind1
    }

    /**
     * Kind 9 wraps the starting count in an AtomicInteger so updates to it can be made atomically.
     */
    constructor(int_: Int) {
        kind = 9
        target = AtomicInteger(int_)
    }

    /**
     * Copies the source map first and then wraps the copy read-only, so later changes to map.a do
     * not show through and callers cannot change the stored map.
     */
    constructor(map: com.bumptech.glide.f) {
        kind = 5
        target = Collections.unmodifiableMap(HashMap(map.a))
    }

    /**
     * The parameter shadows the field, hence `this.kind`. Only 19 selects LocalLoader; every other
     * code gets a ContextLoader.
     */
    constructor(ctx: Context, kind: Int) {
        this.kind = kind
        target = when (kind) {
            19 -> LocalLoader(ctx, 0)
            else -> ContextLoader(ctx)
        }
    }

    /**
     * Only the adapter is kept; the engine argument is not stored. Kind 15 falls into convert's
     * JSON-reading branch, which reads through this adapter.
     */
    constructor(adapters: JsonEngine?, realmMapper: Adapter?) {
        kind = 15
        target = realmMapper
    }

    /**
     * Only the finder is kept, and find() delegates to it; the object reference is not stored.
     */
    constructor(targetObject: ObjectReference, realmQuery: Finder) {
        kind = 7
        target = realmQuery
    }

    /**
     * The byte only separates this overload from the Int constructor. Kind 29 nests a kind-27
     * adapter holding a BoundedCache(500L), which build() later wraps in a StreamLoader. Codes
     * without their own branch get the collection used by fromBytes, fromString and freeAll.
     */
    constructor(kind: Int, marker: Byte) {
        this.kind = kind
        target = when (kind) {
            21 -> ConcurrentHashMap<Any, Any>(16)
            26 -> LoaderCache(7)
            27 -> BoundedCache(500L)
            29 -> ValueAdapter(27, 0.toByte())
            else -> l_2(0)
        }
    }

    /**
     * Each copy-builder setter ignores its argument and returns this so chained calls still work;
     * build() then returns target unchanged.
     */
    override fun setReturnType(type: TypeRef): FunctionCopyBuilder {
        return this
    }

    /**
     * The registry is ignored. Kind 26 wraps its LoaderCache; any other kind expects target to be
     * a ValueAdapter, which among the constructors here holds only for kind 29.
     */
    override fun build(registry: LoaderRegistry?): ModelLoader {
        return when (kind) {
            26 -> CacheLoader(target as LoaderCache, 1)
            else -> StreamLoader(target as ValueAdapter)
        }
    }

    override fun markHidden(): FunctionCopyBuilder {
        return this
    }

    override fun keepSource(): FunctionCopyBuilder {
        return this
    }

    /**
     * Constructors, getters and setters all go through visitFunction, so each of them is wrapped
     * as a FunctionImpl.
     */
    override fun visitConstructor(descriptor: ConstructorDecl?, context: Any?): Any? {
        return visitFunction(descriptor, context)
    }

    override fun setAdditionalAnnotations(additionalAnnotations: AnnotationSet): FunctionCopyBuilder {
        return this
    }

    override fun visitClassLike(
        property: ClassLikeDecl?,
        context: Any?
    ): Any? {
        return null
    }

    override fun visitParameter(
        parameter: ParameterDecl?,
        context: Any?,
    ): Any? {
        return null
    }

    /**
     * Asks every resolver fragment of the class's package in list order and returns the first
     * non-null match. Other fragment types are skipped, and an empty list or no match gives null.
     * The cast expects collectFragments to return an ArrayList.
     */
    override fun resolveClass(classId: ClassIdentifier): ClassDecl? {
        @Suppress("UNCHECKED_CAST")
        val all = FragmentQueries.collectFragments(target as FragmentProvider, classId.packageName) as ArrayList<Fragment>
        val iterator: Iterator<Fragment> = all.iterator()
        while (iterator.hasNext()) {
            val next: Fragment = iterator.next()
            if (next is ResolverFragment) {
                val classifier: ClassDecl? = next.resolver.resolveClass(classId)
                if (classifier != null) {
                    return classifier
                }
            }
        }
        return null
    }

    /**
     * Hands out target itself, so close() on this adapter closes the same dispatcher callers
     * received.
     */
    override fun dispatcher(): Dispatcher {
        return target as CloseableDispatcher
    }

    override fun dropOriginal(): FunctionCopyBuilder {
        return this
    }

    override fun visitVariable(
        parameter: VariableDecl?,
        context: Any?,
    ): Any? {
        return null
    }

    /**
     * Runs each BitOp in target over a 40-bit accumulator that starts all ones. Each op reads a
     * value from its 5-byte slot in the padded array, combines it with the accumulator bits at
     * [offset, offset+length), and writes the result back in place, so later ops see earlier
     * results. For example, with 3 input bytes and 2 ops the array grows to (2+1)*5+3 = 18 bytes,
     * and the ops read at positions 8 and 13. The first 5 accumulator bytes are returned.
     */
    fun applyBitOperations(bytes: ByteArray): ByteArray {
        val byteArrayOutput = ValueAdapter('\u0000', 25)
        // The accumulator lives in a separate adapter's target so that its toByteArray can
        // serialise it after each step.
        val bigInt = LongBits(40)
        byteArrayOutput.target = bigInt
        LongBits.checkRange(0, 40)
        if (bigInt.wordsInUse < 1) {
            bigInt.ensureCapacity(1)
            bigInt.wordsInUse = 1
        }
        // Sets the low 40 bits, so toByteArray first yields five 0xff bytes.
        bigInt.words[0] = bigInt.words[0] or 0xffffffffffL
        val destPos = bytes.size
        @Suppress("UNCHECKED_CAST")
        val collectors = target as Array<BitOp>
        // Reserves one 5-byte slot for the starting accumulator plus one per op after the input
        // bytes.
        val newLength: Int = (collectors.size + 1) * 5 + destPos
        require(!(bytes.isEmpty())) { "original array should not be null or empty" }
        require(newLength >= 0) { "length should be more than zero!" }
        // Copies the input and pads it with zeros up to the reserved length.
        val array: ByteArray = Arrays.copyOf(bytes, newLength)
        val empty: ByteArray = byteArrayOutput.toByteArray()
        com.bumptech.glide.c_2.c(array, bytes.size, empty)
        var index = 0
        while (index < collectors.size) {
            val collector: BitOp = collectors[index]
            val sourceLength = bytes.size
            index++
            val position = index * 5 + sourceLength
            val value: LongBits = collector.read(position, array)
            val from: Int = collector.offset
            val to: Int = collector.length
            val operation = collector.operation
            // The same LongBits object as the accumulator, so every change below persists into the
            // next op.
            val lhs = byteArrayOutput.target as LongBits
            var ifValue = from + to
            LongBits.checkRange(from, ifValue)
            var lastWord = lhs.wordsInUse
            val highestAdaptedValue: Int
            if (lastWord == 0) {
                highestAdaptedValue = 0
            } else {
                lastWord--
                highestAdaptedValue = 64 - java.lang.Long.numberOfLeadingZeros(lhs.words[lastWord]) + lastWord * 64
            }
            val rhs: LongBits
            // Extracts bits [from, from+to), clipped to the bit length, into a fresh rhs starting
            // at bit 0. If the range starts at or past the bit length, or is empty, rhs is zero.
            if (highestAdaptedValue > from && from != ifValue) {
                if (ifValue > highestAdaptedValue) {
                    ifValue = highestAdaptedValue
                }
                val ifTarget = ifValue - from
                rhs = LongBits(ifTarget)
                // Index of the last rhs word. For a field of 10 bits it is (10-1)>>6 = 0, so the
                // word loop below is skipped and only the tail word is built.
                val laEnd = ifTarget - 1 shr 6
                val wordCount = laEnd + 1
                // An offset that is a multiple of 64 lets whole words be copied without shifting.
                val shiftBy = from and 0x3f
                val laShift = if ((shiftBy) == 0) 1 else 0
                var laIndex = 0
                var bigIndex = from shr 6

                while (laIndex < laEnd) {
                    // Kotlin shifts use only the low 6 bits of the count, so shl(-from) shifts
                    // left by 64 minus the offset and pulls the next word's low bits into the high
                    // end.
                    rhs.words[laIndex] = if (laShift != 0) lhs.words[bigIndex] else (lhs.words[bigIndex] ushr from) or (lhs.words[bigIndex + 1] shl (-from))
                    laIndex++
                    bigIndex++
                }
                // Keeps the bits below the clipped end. For example, from=3 and to=10 give an end
                // of 13, a mask of the low 13 bits, and a tail word of (word0 and mask) ushr 3,
                // which is bits 3..12.
                val mask = -1L ushr (-ifValue)
                ifValue--
                val previousWord: Long
                // The tail needs bits from the next word only when the last bit's position within
                // its word lies below the shift.
                if ((ifValue and 0x3f) < shiftBy) {
                    previousWord = (lhs.words[bigIndex] ushr from) or ((lhs.words[bigIndex + 1] and mask) shl (-from))
                } else {
                    previousWord = (lhs.words[bigIndex] and mask) ushr from
                }
                rhs.words[laEnd] = previousWord
                rhs.wordsInUse = wordCount
                rhs.recalculateWordsInUse()
            } else {
                rhs = LongBits(0)
            }
            when (operation) {
                0 -> {
                    // Operation 0 is AND: rhs words beyond value's are cleared first, because
                    // ANDing with absent words gives zero.
                    if (rhs !== value) {
                        while (rhs.wordsInUse > value.wordsInUse) {
                            val rhsLa = rhs.words
                            val last = rhs.wordsInUse - 1
                            rhs.wordsInUse = last
                            rhsLa[last] = 0L
                        }
                        for (i in 0 until rhs.wordsInUse) {
                            rhs.words[i] = rhs.words[i] and value.words[i]
                        }
                        rhs.recalculateWordsInUse()
                    }
                }

                1 -> {
                    // Operation 1 is XOR. Any code not matched by 0 to 3 also falls back to XOR
                    // below.
                    rhs.xor(value)
                }

                2 -> {
                    // Operation 2 clears in rhs every bit set in value. Words beyond the shorter
                    // of the two are left as they are.
                    val bitsInCommon = Math.min(rhs.wordsInUse, value.wordsInUse)
                    for (i in bitsInCommon - 1 downTo 0) {
                        rhs.words[i] = value.words[i].inv() and rhs.words[i]
                    }
                    rhs.recalculateWordsInUse()
                }

                3 -> {
                    // Operation 3 is OR: rhs grows to value's word count, shared words are ORed,
                    // and value's higher words are copied over.
                    if (rhs !== value) {
                        val bitsInCommon = Math.min(rhs.wordsInUse, value.wordsInUse)
                        if (rhs.wordsInUse < value.wordsInUse) {
                            rhs.ensureCapacity(value.wordsInUse)
                            rhs.wordsInUse = value.wordsInUse
                        }
                        var bigIndex = 0
                        while (bigIndex < bitsInCommon) {
                            rhs.words[bigIndex] = rhs.words[bigIndex] or value.words[bigIndex]
                            bigIndex++
                        }
                        if (bitsInCommon < value.wordsInUse) {
                            System.arraycopy(
                                value.words,
                                bitsInCommon,
                                rhs.words,
                                bitsInCommon,
                                rhs.wordsInUse - bitsInCommon
                            )
                        }
                    }
                }

                else -> {
                    rhs.xor(value)
                }
            }

            // copy the combined bits back into the accumulator at the operation's offset
            for (i in 0 until to) {
                val bitIndex = from + i
                if (i < 0) {
                    throw IndexOutOfBoundsException("bitIndex < 0: $i")
                }
                val wordIndex = i shr 6
                // Bit i of the result goes to accumulator bit from+i: set bits grow the word count
                // as needed, and clear bits are cleared only inside used words, after which the
                // used-word count is recomputed.
                if (wordIndex < rhs.wordsInUse && (rhs.words[wordIndex] and (1L shl i)) != 0L) {
                    if (bitIndex < 0) {
                        throw IndexOutOfBoundsException("bitIndex < 0: $bitIndex")
                    }
                    val bigIndex = bitIndex shr 6
                    val required = bigIndex + 1
                    if (lhs.wordsInUse < required) {
                        lhs.ensureCapacity(required)
                        lhs.wordsInUse = required
                    }
                    lhs.words[bigIndex] = lhs.words[bigIndex] or (1L shl bitIndex)
                } else {
                    if (bitIndex < 0) {
                        throw IndexOutOfBoundsException("bitIndex < 0: $bitIndex")
                    }
                    val bigIndex = bitIndex shr 6
                    if (bigIndex < lhs.wordsInUse) {
                        val la = lhs.words
                        la[bigIndex] = (1L shl bitIndex).inv() and la[bigIndex]
                        lhs.recalculateWordsInUse()
                    }
                }
            }

            // Writes the updated accumulator at this op's position, past the slot the op just
            // read.
            com.bumptech.glide.c_2.c(
                array,
                position,
                byteArrayOutput.toByteArray()
            )
        }
        // Pads with zeros or truncates to exactly five bytes, whatever the accumulator's length.
        return Arrays.copyOf(byteArrayOutput.toByteArray(), 5)
    }

    /**
     * Delegates to the finder stored by the (ObjectReference, Finder) constructor.
     */
    override fun find(): QueryResults {
        return (target as Finder).find()
    }

    override fun b(): realm_value_t  = realm_value_t()

    /**
     * Copies the stream into the file through a 64 KiB buffer borrowed from the pool in target. It
     * returns true after a full copy and false on any IOException. The finally block returns the
     * buffer to the pool on every path; the input stream is not closed here.
     */
    override fun encode(
        model: Any,
        file: File,
        options: EncodeOptions,
    ): Boolean {
        val inputStream = model as InputStream
        val opts = target as ArrayPool
        val buffer = opts.get(65536, ByteArray::class.java) as ByteArray
        var ous: OutputStream? = null
        return try {
            ous = FileOutputStream(file)
            var count: Int
            while (inputStream.read(buffer).also { count = it } != -1) {
                ous.write(buffer, 0, count)
            }
            ous.close()
            true
        } catch (e: IOException) {
            // The failure is logged only when debug logging is enabled for this tag.
            if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e)
            }
            false
        } finally {
            if (ous != null) {
                try {
                    ous.close()
                } catch (ignored: IOException) {
                }
            }
            opts.put(buffer)
        }
    }

    override fun close() {
        (this.target as CloseableDispatcher).close()
    }

    /**
     * Kind 14 wraps the inner mapper's result in an Optional, giving an empty Optional for null.
     * Other kinds parse the payload as JSON through the adapter and close the payload even if
     * reading throws.
     */
    override fun convert(value: Any?): Any? {
        when (this.kind) {
            14 -> {
                val q = value as ResponsePayload
                return Optional.ofNullable((target as Mapper).convert(q))
            }

            else -> {
                val q = value as ResponsePayload
                val reader: Reader = q.charStream()
                val jsonReader = JsonTokenReader(reader)
                jsonReader.strictness = 2
                val result: Any?
                try {
                    result = (target as Adapter).read(jsonReader)
                    // Any token after the value other than the code 10 that the check expects
                    // means the document held more than one value, so it fails.
                    if (jsonReader.peek() != 10) {
                        throw JsonFailure("JSON document was not fully consumed.")
                    }
                } finally {
                    q.close()
                }
                return result
            }
        }

    }

    override fun setParameters(list: List<*>?): FunctionCopyBuilder {
        return this
    }

    override fun setKind(kind: Int): FunctionCopyBuilder {
        return this
    }

    override fun markSignatureChange(): FunctionCopyBuilder {
        return this
    }

    override fun setReceiver(receiverType: ReceiverDecl?): FunctionCopyBuilder {
        return this
    }

    override fun markHiddenForResolution(): FunctionCopyBuilder {
        return this
    }

    override fun visitGetter(property: GetterDecl?, context: Any?): Any? {
        return visitFunction(property, context)
    }

    override fun visitModule(
        function: ModuleDecl?,
        context: Any?,
    ): Any? {
        return null
    }

    override fun markSynthesized(): FunctionCopyBuilder {
        return this
    }

    /**
     * Delegates to the ReentrantLock in target. unlock() must come from the thread holding the
     * lock, and each lock() needs its own unlock().
     */
    override fun lock() {
        (target as ReentrantLock).lock()
    }

    override fun keepOverriddenOrigin(): FunctionCopyBuilder {
        return this
    }

    override fun visitPackage(
        type: Any?,
        context: PackageDecl?,
    ): Any? {
        return null
    }

    override fun visitTypeParameter(type: TypeParamDecl?, context: Any?): Any? {
        return null
    }

    override fun setOwner(owner: OwnerDecl): FunctionCopyBuilder {
        return this
    }

    override fun visitTypeAlias(
        typeAlias: TypeAliasDecl?,
        context: Any?,
    ): Any? {
        return null
    }

    override fun setDeclaration(namedDeclaration: NamedDecl?): FunctionCopyBuilder {
        return this
    }

    override fun setName(name: SimpleName): FunctionCopyBuilder {
        return this
    }

    /**
     * Kind 12 lists the registry followed by the keys of its delegated entries map. Other kinds
     * use the default text.
     */
    override fun toString(): String {
        return when (this.kind) {
            12 -> {
                val registry = target as Registry
                val entries = DelegateAccess.getValue(registry.entriesDelegate, Registry.delegatedProperties[0]) as Map<*, *>
                registry.toString() + ": " + entries.keys
            }

            else -> {
                super.toString()
            }
        }
    }

    /**
     * Kind 22 asks Allocator for an instance of the class and rewraps any failure with a hint.
     * Other kinds call the stored no-argument Constructor.
     */
    override fun construct(): Any {
        when (this.kind) {
            22 -> {
                val rawType: Class<*> = this.target as Class<*>
                return try {
                    Allocator.instance.newInstance(rawType)
                } catch (e: Exception) {
                    throw RuntimeException(
                        "Unable to create instance of " + rawType + ". " + "Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor " + "may fix this problem.",
                        e
                    )
                }
            }

            else -> {
                val rawType: Constructor<*> = this.target as Constructor<*>
                return try {
                    rawType.newInstance()
                } catch (e: InstantiationException) {
                    throw RuntimeException(
                        "Failed to invoke constructor '" + ReflectionText.describe(rawType) + "' with no args",
                        e
                    )
                } catch (e: InvocationTargetException) {
                    // Passes the constructor's own exception as the cause, not the reflective
                    // wrapper, so callers see the real error.
                    throw RuntimeException(
                        "Failed to invoke constructor '" + ReflectionText.describe(rawType) + "' with no args",
                        e.cause
                    )
                } catch (e: IllegalAccessException) {
                    // static read of the helper's shared field before failing
                    ReflectionText.helper
                    throw RuntimeException(
                        "Unexpected IllegalAccessException occurred (Gson 2.11.0). " + "Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
                        e
                    )
                }
            }
        }
    }

    override fun unlock() {
        (target as ReentrantLock).unlock()
    }

    /**
     * Context must be Unit or the cast throws. The wrapper class depends on mutability and on how
     * many receivers the property has: extension and dispatch receivers each add one, giving 0 to
     * 2.
     */
    override fun visitProperty(
        property: PropertyDecl,
        context: Any?,
    ): Any {
        context as Unit
        val adapted = target as Container
        // one per receiver the property declares
        val typeParamCount = ((if (property.extensionReceiver != null) 1 else 0) + (if (property.dispatchReceiver != null) 1 else 0))
        if (property.isMutable) {
            if (typeParamCount == 0) return MutablePropertyImpl0(
                adapted,
                property
            )
            if (typeParamCount == 1) return MutablePropertyImpl1(
                adapted,
                property
            )
            if (typeParamCount == 2) return MutablePropertyImpl2(
                adapted,
                property
            )
        } else {
            if (typeParamCount == 0) return PropertyImpl0(
                adapted,
                property
            )
            if (typeParamCount == 1) return PropertyImpl1(
                adapted,
                property
            )
            if (typeParamCount == 2) return PropertyImpl2(
                adapted,
                property
            )
        }
        throw ReflectionError("Unsupported property: $property")
    }

    override fun setVisibility(visibility: VisibilityKind): FunctionCopyBuilder {
        return this
    }

    override fun visitSetter(property: SetterDecl?, context: Any?): Any? {
        return visitFunction(property, context)
    }

    /**
     * Every function-like declaration becomes a FunctionImpl bound to the Container in target. The
     * context must be Unit.
     */
    override fun visitFunction(x: FunctionDecl?, context: Any?): Any? {
        context as Unit
        return FunctionImpl(target as Container, x)
    }

    override fun visitScript(method: ScriptDecl?, context: Any?): Any? {
        return null
    }

    /**
     * A zero native pointer becomes null, so the `!!` throws NullPointerException instead of
     * wrapping an invalid array.
     */
    fun newValueArray(length: Int): ByteBuffer2 {
        // static read of the interop holder before each native call
        h0_2.a
        val pointer = realmcJNI.new_valueArray(length)
        val valueArray = if (pointer == 0L) null else realm_value_t(pointer, false)
        return ByteBuffer2(length, 3, valueArray!!)
    }

    /**
     * Serialises the bits in little-endian order with no trailing zero bytes: 8 bytes for each
     * lower word, then only the nonzero low bytes of the top word. One word of 0xffffffffff gives
     * 5 bytes; two words whose top word is 0x1ff give 8+2 = 10 bytes; zero words give an empty
     * array.
     */
    fun toByteArray(): ByteArray {
        val bigInt = target as LongBits
        val byte_array: ByteArray =
            if (bigInt.wordsInUse == 0) ByteArray(0) else {
                val fullBytes = (bigInt.wordsInUse - 1)
                var finalBytes = fullBytes * 8

                var ms_byte = bigInt.words[fullBytes]
                while (ms_byte != 0L) {
                    finalBytes++
                    ms_byte = ms_byte ushr 8
                }
                val bytes = ByteArray(finalBytes)
                val bb = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN)
                for (i in 0 until fullBytes) {
                    bb.putLong(bigInt.words[i])
                }

                ms_byte = bigInt.words[fullBytes]
                while (ms_byte != 0L) {
                    bb.put((ms_byte and 0xffL).toByte())
                    ms_byte = ms_byte ushr 8
                }
                bytes
            }
        return byte_array
    }

    /**
     * Each from* builder makes a fresh native value and passes 0 when the input is null, otherwise
     * a code fixed per builder. The payload is set only for non-null input, so a null input yields
     * an empty value of code 0.
     */
    fun fromBoolean(value: Boolean?): realm_value_t {
        val realmValue_t: realm_value_t =
            realm_value_t()
        realmValue_t.g(if (value == null) 0 else 2)
        if (value != null) {
            realmcJNI.realm_value_t__boolean_set(
                realmValue_t.a,
                realmValue_t,
                value as Boolean
            )
        }
        return realmValue_t
    }

    /**
     * The binary struct receives both the array and its length before it is attached to the value.
     * This value is also added to the collection in target, so freeAll can clean it up later.
     */
    fun fromBytes(value: ByteArray?): realm_value_t {
        val realmValue_t: realm_value_t =
            realm_value_t()
        realmValue_t.g(if (value == null) 0 else 4)
        if (value != null) {
            val realm_binary_t = realm_binary_t(
                realmcJNI.new_realm_binary_t(),
                true
            )
            realmcJNI.realm_binary_t_data_set(
                realm_binary_t.a,
                realm_binary_t,
                value
            )
            realmcJNI.realm_binary_t_size_set(
                realm_binary_t.a,
                realm_binary_t,
                value.size.toLong()
            )
            realmcJNI.realm_value_t_binary_set(
                realmValue_t.a,
                realmValue_t,
                realm_binary_t.a,
                realm_binary_t
            )
        }
        (target as l_2).a.add(realmValue_t)
        return realmValue_t
    }

    /**
     * Commits the edit and reads the entry back while holding the cache's monitor, so no other
     * thread synchronising on the cache can change that key in between. It returns null when the
     * key has no entry after the commit.
     */
    fun commitAndGet(): Snapshot? {
        val editor = target as Editor
        val cache = editor.cache as DiskCache
        val entry = synchronized(cache) {
            editor.complete(true)
            cache.get((editor.entry as Key).name)
        }
        if (entry != null) {
            return Snapshot(entry)
        }
        return null
    }

    /**
     * The decimal's two words are written low first, then high, into a fresh two-element array.
     */
    fun fromDecimal(value: DecimalValue?): realm_value_t {
        val realmValue_t: realm_value_t =
            realm_value_t()
        realmValue_t.g(if (value == null) 0 else 8)
        if (value != null) {
            val realm_decimal128_t = realm_decimal128_t(
                realmcJNI.new_realm_decimal128_t(),
                true
            )
            realmcJNI.realm_decimal128_t_w_set(
                realm_decimal128_t.a,
                realm_decimal128_t,
                Arrays.copyOf(
                    longArrayOf(value.bits.low, value.bits.high),
                    2
                )
            )
            realmcJNI.realm_value_t_decimal128_set(
                realmValue_t.a,
                realmValue_t,
                realm_decimal128_t.a,
                realm_decimal128_t
            )
        }
        return realmValue_t
    }

    fun fromDouble(value: Double?): realm_value_t {
        val realmValue_t: realm_value_t =
            realm_value_t()
        realmValue_t.g(if (value == null) 0 else 7)
        if (value != null) {
            realmcJNI.realm_value_t_dnum_set(
                realmValue_t.a,
                realmValue_t,
                value as Double
            )
        }
        return realmValue_t
    }

    fun fromFloat(value: Float?): realm_value_t {
        val realmValue_t: realm_value_t =
            realm_value_t()
        realmValue_t.g(if (value == null) 0 else 6)
        if (value != null) {
            realmcJNI.realm_value_t_fnum_set(
                realmValue_t.a,
                realmValue_t,
                value as Float
            )
        }
        return realmValue_t
    }

    /**
     * Releases each tracked native item according to its type: values are cleaned up, and
     * query-argument and value arrays are deleted. Items of any other type are skipped.
     */
    fun freeAll() {
        val iterator: Iterator<*> = (target as l_2).a.iterator()
        while (iterator.hasNext()) {
            val arg = iterator.next()
            if (arg is realm_value_t) {
                h0_2.a
                realmcJNI.realm_value_t_cleanup(arg.a, arg)
            } else if (arg is u_2) {
                val queryArgs: realm_query_arg_t = arg.b
                h0_2.a
                realmcJNI.delete_queryArgArray(queryArgs.a, queryArgs)
            } else if (arg is v_2) {
                val values = arg.a.c as realm_value_t
                h0_2.a
                realmcJNI.delete_valueArray(values.a, values)
            }
        }
    }

    /**
     * Two-level lookup, from descriptor to an inner map and then from class-and-method key to the
     * value. It returns null if either level is missing.
     */
    fun getCached(
        descriptor: Descriptor,
        classAndMethod: CacheKey,
    ): Any? {
        val found =
            (target as ConcurrentHashMap<*, *>)[descriptor] as Map<*, *>? ?: return null
        found[classAndMethod] ?: return null
        return found[classAndMethod]
    }

    fun fromLong(value: Long?): realm_value_t {
        val realmValue_t: realm_value_t =
            realm_value_t()
        realmValue_t.g(if (value == null) 0 else 1)
        if (value != null) {
            realmcJNI.realm_value_t_integer_set(
                realmValue_t.a,
                realmValue_t,
                value as Long
            )
        }
        return realmValue_t
    }

    /**
     * A value built with code 0, the same code the from* builders use for null input.
     */
    fun nullValue(): realm_value_t {
        val realmValue_t: realm_value_t =
            realm_value_t()
        realmValue_t.g(0)
        return realmValue_t
    }

    /**
     * Converts the object's native pointer into a link struct, built with its second flag true
     * like the other structs here, and attaches it to the value.
     */
    fun fromObject(realmObject: ObjectReference?): realm_value_t {
        val realmValue_t: realm_value_t =
            realm_value_t()
        realmValue_t.g(if (realmObject == null) 0 else 10)
        if (realmObject != null) {
            val realmObjectInterop = realmObject.objectPointer.`getPtr$cinterop_release`()
            h0_2.a
            realmValue_t.f(
                realm_link_t(
                    realmcJNI.realm_object_as_link(realmObjectInterop),
                    true
                )
            )
        }
        return realmValue_t
    }

    /**
     * Like fromBytes, the value is recorded in the target collection so that freeAll can clean it
     * up.
     */
    fun fromString(value: String?): realm_value_t {
        val realmValue_t: realm_value_t =
            realm_value_t()
        realmValue_t.g(if (value == null) 0 else 3)
        if (value != null) {
            realmcJNI.realm_value_t_string_set(
                realmValue_t.a,
                realmValue_t,
                value as String
            )
        }
        (target as l_2).a.add(realmValue_t)
        return realmValue_t
    }

    /**
     * Copies the seconds from getSeconds() and the nanosecond field from the other accessor into a
     * new timestamp struct, which is then attached to the value.
     */
    fun fromTimestamp(date: d0_2?): realm_value_t {
        val realmValue_t: realm_value_t =
            realm_value_t()
        realmValue_t.g(if (date == null) 0 else 5)
        if (date != null) {
            val realm_timestamp_t = realm_timestamp_t(
                realmcJNI.new_realm_timestamp_t(),
                true
            )
            realmcJNI.realm_timestamp_t_seconds_set(
                realm_timestamp_t.a,
                realm_timestamp_t,
                date.getSeconds()
            )
            realmcJNI.realm_timestamp_t_nanoseconds_set(
                realm_timestamp_t.a,
                realm_timestamp_t,
                date.a()
            )
            realmcJNI.realm_value_t_timestamp_set(
                realmValue_t.a,
                realmValue_t,
                realm_timestamp_t.a,
                realm_timestamp_t
            )
        }
        return realmValue_t
    }

    /**
     * Returns the stored FunctionCopy unchanged; none of the setter calls above alter it.
     */
    override fun build(): FunctionDecl {
        return target as FunctionCopy
    }
}
