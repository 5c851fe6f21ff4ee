/*
 * Packs many unrelated roles into one class: each constructor records a kind number and fills the
 * three untyped slots source, delegate and extra, and each method casts those slots back to the
 * types its role needs, so calling a method on an instance built for another role fails at the
 * cast. The roles include turning Java types into language types, reading image headers and
 * bitmaps, adjusting image request options against hardware bitmap and network state, tracking and
 * closing native realm pointers, and forwarding interstitial ad callbacks to a reporter.
 * resolveClassType, transformType and arrayType call one another and share the ResolverContext in
 * source and the ErasureCache in extra. The network role registers a callback in its constructor
 * that shutdown must later remove. The companion's onNetworkAvailabilityChanged writes the online
 * flag that adjustOptions reads, and both lock the same SystemCallbacksImpl.
 */
package app.dispatch

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.os.ParcelFileDescriptor
import android.util.Log

import coil.target.GenericViewTarget

import com.baidu.mobads.sdk.api.ExpressInterstitialAd
import com.baidu.mobads.sdk.api.ExpressInterstitialListener
import com.bumptech.glide.load.ImageHeaderParser
import com.bumptech.glide.load.resource.gif.GifDrawable

import ads.AdPlatform
import ads.AdReporter
import ads.InterstitialLoader
import annotations.AnnotationDescr
import annotations.AnnotationsModel
import annotations.CompositeAnnotations
import annotations.NoAnnotations
import appinfo.BuildConfigReflection
import appinfo.VersionInfoSource
import atomics.AtomicIntHolder
import atomics.AtomicRefHolder
import attrs.AttrFactory
import bufferutil.ByteBufferStream
import bufferutil.ByteBufferUtils
import bufferutil.Checks
import bufferutil.SourceStream
import builtins.BuiltinNames
import builtins.ReflectTypes
import bytestr.ByteStringFactory
import callbacks.ResourceCallback
import callranges.ArgumentRange
import coilutil.BitmapConfigs
import coilutil.HardwareFlags
import coilutil.HardwareService
import coilutil.ImmutableHardwareService
import coilutil.LimitedHardwareService
import coilutil.RequestUtils
import coilutil.ServiceState
import coilutil.SystemCallbacksImpl
import converter.ResponseConverter
import descriptors.ClassDescr
import descriptors.ClassifierWithParams
import descriptors.NamedDescr
import descriptors.TypeParamDescr
import drawables.BitmapDrawableConverter
import engine.JobHandle
import engine.JobListener
import engine.ResourceHandle
import erasure.ErasureCache
import errors.ErrorKind
import errors.ErrorTypes
import format.TextFormat
import http.ContentType
import http.MultipartForm
import http.Serializer
import javaannotations.JvmAnnotationList
import javamodel.JavaTypeModel
import javamodel.PrimitiveTypeModel
import lazyjava.Components
import lazyjava.LazyAnnotations
import lazyjava.ResolverContext
import lazyjava.TypeParamResolver
import loader.ImageLoaderImpl
import logs.LogHelper
import lookup.LookupSource
import masks.MaskSpec
import masks.ShapeAnimation
import misc.Shared
import moduledata.ClassLoaderHolder
import moduledata.ModuleData
import names.ClassIdentifier
import names.QualifiedName
import names.SimpleName
import network.NetworkCallbackImpl
import network.NetworkMonitor
import options.DecodeOptions
import options.HeaderParsers
import owners.OwnerLabel
import platform.ClassMap
import platform.ClassMapper
import pools.BitmapStore
import pools.ByteArrayStore
import realmlog.RealmRef
import realmlog.TraceLog
import reflectjava.ArrayJavaType
import reflectjava.ClassifierJavaType
import reflectjava.JavaClassImpl
import reflectjava.JavaTypeParam
import reflectjava.PrimitiveJavaType
import reflectjava.WildcardJavaType
import request.CachePolicyKind
import request.FailureResult
import request.LoadRequest
import request.RequestOptions
import resolve.DescriptorNames
import resolveutils.DescriptorExtensions
import resources.BitmapHolder
import resources.RecyclableStream
import scopes.Scope
import serial.Saver
import size.ScaleMode
import size.TargetSize
import size.UndefinedDimension
import transcode.GifBytesTranscoder
import transcode.Transcoder
import types.LangType
import types.LazyArgument
import types.PlainType
import types.TypeArgument
import types.TypeArgumentImpl
import types.TypeCtor
import types.TypeFactory
import types.TypeUtils
import types.TypeVariance
import types.UnwrappedType
import types.UsageKind
import util.Helpers
import versions.VersionLabel

import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.NativePointer
import io.realm.kotlin.internal.interop.h0_2
import io.realm.kotlin.internal.interop.r_2
import io.realm.kotlin.internal.interop.realmcJNI

import java.io.IOException
import java.lang.ref.WeakReference
import java.lang.reflect.Method
import java.nio.ByteBuffer
import java.nio.charset.Charset
import java.security.NoSuchAlgorithmException
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.locks.ReentrantLock

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

import kotlin.concurrent.withLock

/**
 * Implements four interfaces, but each override works only when the slots hold that role's
 * objects. transform needs a pool, a drawable converter and a GIF transcoder. convert needs a
 * content type, a saver and a serializer. The network methods need the kind 13 layout. The ad
 * callbacks need a loader in source, a reporter in delegate and a tag string in extra.
 */
class MultiHandler : ExpressInterstitialListener, NetworkMonitor, ResponseConverter, Transcoder {
    // Selects which of the merged roles this instance serves; each constructor sets it.
    @JvmField
    val kind: Int

    /**
     * First role slot, whose type depends on the role: a ResolverContext for type resolution, a
     * ConnectivityManager for kind 13, the InterstitialLoader in the ad callbacks, an OwnerLabel
     * for kind 22.
     */
    @JvmField
    var source: Any? = null

    /**
     * Second role slot: a TypeParamResolver for type resolution, a lock for kind 21, the
     * SystemCallbacksImpl for kinds 13 and 14, the AdReporter in the ad callbacks.
     */
    @JvmField
    var delegate: Any? = null

    /**
     * Third role slot, most often the role's mutable state: the ErasureCache, the hardware
     * service, the liveness flag, the atomic set of tracked pointers, or the registered network
     * callback.
     */
    @JvmField
    var extra: Any? = null

    /**
     * Sets only kind; the three slots stay null until a caller assigns them, which it can do
     * because they are public vars.
     */
    constructor(kind: Int) {
        this.kind = kind
    }

    /**
     * Generic form for roles that have no dedicated constructor. The caller must put in each slot
     * what the methods it will call cast that slot to. For example, encrypt reads the IV charset
     * name from source, the cipher transformation from delegate and the key algorithm from extra,
     * and kind 9 expects a ByteBuffer in source and header parsers in delegate.
     */
    constructor(source: Any?, delegate: Any?, extra: Any?, kind: Int) {
        this.kind = kind
        this.source = source
        this.delegate = delegate
        this.extra = extra
    }

    /**
     * Kind 20: builds two lists that run in parallel with masks. Index i of source holds the shape
     * animation of masks[i], and index i of delegate holds its opacity animation. extra keeps the
     * original list. An empty masks list gives two empty lists.
     */
    constructor(masks: List<*>) {
        kind = 20
        extra = masks
        val shapeAnimations = ArrayList<Any?>(masks.size)
        val opacityAnimations = ArrayList<Any?>(masks.size)
        source = shapeAnimations
        delegate = opacityAnimations
        for (i in masks.indices) {
            val path = (masks[i] as MaskSpec).path
            shapeAnimations.add(ShapeAnimation(path.keyframes as List<*>))
            val opacity = (masks[i] as MaskSpec).opacity
            opacityAnimations.add(opacity.createAnimation())
        }
    }

    /**
     * Kind 18: extra starts as an empty ConcurrentHashMap, so it can be filled from several
     * threads without outside locking.
     */
    constructor(moduleData: ModuleData, classLoaderHolder: ClassLoaderHolder) {
        kind = 18
        source = moduleData
        delegate = classLoaderHolder
        extra = ConcurrentHashMap<Any, Any>()
    }

    /**
     * Kind 14: picks the hardware bitmap service that newRequest and adjustOptions consult. If
     * HardwareFlags.blocked is set, hardware is always refused. On API 26 and 27 a
     * LimitedHardwareService decides. On any other level hardware is always allowed, so on API 28
     * with no block the service is ImmutableHardwareService(true).
     */
    constructor(imageLoader: ImageLoaderImpl, callbacks: SystemCallbacksImpl) {
        kind = 14
        source = imageLoader
        delegate = callbacks
        val sdkInt = Build.VERSION.SDK_INT
        extra = if (HardwareFlags.blocked) {
            ImmutableHardwareService(false)
        } else if (sdkInt != 26 && sdkInt != 27) {
            ImmutableHardwareService(true)
        } else {
            LimitedHardwareService()
        }
    }

    /**
     * Kind 21: the flag starts at 1 to mark the pointer as not yet released. release checks and
     * clears it under the lock, so the native release runs at most once however often release is
     * called.
     */
    constructor(pointer: LongPointerWrapper) {
        kind = 21
        source = pointer
        delegate = ReentrantLock()
        val flag = AtomicIntHolder()
        flag.value = 1
        extra = flag
    }

    /**
     * Kind 22: extra is an atomic holder whose value is a set of (native pointer, weak reference)
     * pairs. trackVersion adds to it, closeFreed prunes it, and closeActive walks it.
     */
    constructor(owner: OwnerLabel, log: TraceLog) {
        kind = 22
        source = owner
        delegate = log
        extra = Shared.atomic(LinkedHashSet<Any?>())
    }

    /**
     * Kind 0: the ErasureCache built around a fresh ErasureHelper is passed to every
     * erased-argument projection in resolveClassType.
     */
    constructor(context: ResolverContext, typeParameterResolver: TypeParamResolver) {
        kind = 0
        source = context
        delegate = typeParameterResolver
        val helper = ErasureHelper()
        extra = ErasureCache(helper)
    }

    /**
     * Kind 12: extra holds the enclosing instance for a nested classifier, or null when there is
     * none.
     */
    constructor(classifierDescriptor: ClassifierWithParams, arguments: List<*>, outer: MultiHandler?) {
        kind = 12
        source = classifierDescriptor
        delegate = arguments
        extra = outer
    }

    /**
     * Kind 6: method may be null; the argument range and the argument lists are stored as given.
     */
    constructor(argumentRange: ArgumentRange, argumentLists: Array<List<*>>, method: Method?) {
        kind = 6
        source = argumentRange
        delegate = argumentLists
        extra = method
    }

    /**
     * Kind 13: registers a callback for networks with the INTERNET capability as soon as the
     * object is built. The callback gets this handler so it can report changes back. The same
     * callback object is kept in extra because shutdown must pass exactly that instance to
     * unregisterNetworkCallback.
     */
    constructor(connectivityManager: ConnectivityManager, callbacks: SystemCallbacksImpl) {
        kind = 13
        source = connectivityManager
        delegate = callbacks
        val callback = NetworkCallbackImpl(this, 0)
        extra = callback
        connectivityManager.registerNetworkCallback(
            NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build(),
            callback,
        )
    }

    /**
     * Kind 1: stores the application-wide context rather than the given one, together with the
     * default request options and a fresh ServiceState.
     */
    constructor(context: Context) {
        kind = 1
        source = context.applicationContext
        delegate = RequestUtils.DEFAULT_OPTIONS
        extra = ServiceState()
    }

    /**
     * Kind 10: both null checks run before anything is stored. The stream is wrapped together with
     * the array pool, and decodeBitmap and imageType reset that wrapped stream before every read.
     */
    constructor(stream: SourceStream, parsers: ArrayList<*>, arrayPool: ByteArrayStore) {
        kind = 10
        Checks.notNull(arrayPool, "Argument must not be null")
        delegate = arrayPool
        Checks.notNull(parsers, "Argument must not be null")
        extra = parsers
        source = com.bumptech.glide.load.data.i_2(stream, arrayPool)
    }

    /**
     * Kind 11: the slot layout differs from kind 10. The pool goes in source, the parsers in
     * delegate and the descriptor wrapper in extra, which is the layout the fallback branches of
     * decodeBitmap and imageType expect.
     */
    constructor(descriptor: ParcelFileDescriptor, parsers: ArrayList<*>, arrayPool: ByteArrayStore) {
        kind = 11
        Checks.notNull(arrayPool, "Argument must not be null")
        source = arrayPool
        Checks.notNull(parsers, "Argument must not be null")
        delegate = parsers
        extra = com.bumptech.glide.load.data.n_2(descriptor)
    }

    /**
     * Kind 8: each instance gets its own boundary from a random UUID, encoded as a UTF-8 byte
     * string. It starts with the MIXED multipart type and an empty list of parts in extra.
     */
    constructor() {
        kind = 8
        val boundary = UUID.randomUUID().toString()
        source = ByteStringFactory.fromUtf8(boundary)
        delegate = MultipartForm.MIXED
        extra = ArrayList<Any?>()
    }

    /**
     * Kind 4: the job goes in extra, the callback in delegate and the listener in source, the
     * reverse of the parameter order.
     */
    constructor(job: JobHandle, callback: ResourceCallback, listener: JobListener) {
        kind = 4
        extra = job
        delegate = callback
        source = listener
    }

    private fun ignore() {}

    private fun skip() {}

    /**
     * BitmapDrawable is checked first. Its bitmap is wrapped with the pool from source before
     * being handed to the converter in delegate, and a null bitmap reaches the converter as null.
     * A GifDrawable goes to the GIF transcoder in extra. Any other drawable type gives null.
     */
    override fun transform(input: ResourceHandle, options: DecodeOptions): ResourceHandle? {
        val drawable = input.get() as Drawable
        if (drawable is BitmapDrawable) {
            val converter = delegate as BitmapDrawableConverter
            val bitmap = drawable.bitmap
            val pool = source as BitmapStore
            return converter.transform(if (bitmap != null) BitmapHolder(bitmap, pool) else null, options)
        }
        if (drawable is GifDrawable) {
            return (extra as GifBytesTranscoder).transform(input, options)
        }
        return null
    }

    /**
     * Null or empty text throws before any cipher work is done. Only NoSuchAlgorithmException is
     * caught, logged and turned into null; every other failure, such as a bad key length or an
     * unknown padding, propagates to the caller.
     */
    @Throws(Exception::class)
    fun encrypt(text: String?, key: String, iv: String): ByteArray? {
        if (text == null || text.length == 0) {
            throw Exception("Empty string")
        }
        try {
            val ivSpec = IvParameterSpec(iv.toByteArray(charset(source as String)))
            val keySpec = SecretKeySpec(key.toByteArray(Charset.defaultCharset()), extra as String)
            val cipher = Cipher.getInstance(delegate as String)
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec)
            // Pads with spaces up to the next 16-byte block (a whole block when already aligned).
            var padded: String = text
            // Counts bytes rather than characters. A 20-byte text gives 16 - 20 % 16 = 12 spaces
            // and 32 bytes in all, and a 16-byte text gets 16 spaces and also ends at 32 bytes.
            val padding = 16 - padded.toByteArray(Charset.defaultCharset()).size % 16
            for (i in 0 until padding) {
                padded = padded + " "
            }
            return cipher.doFinal(padded.toByteArray(Charset.defaultCharset()))
        } catch (e: NoSuchAlgorithmException) {
            com.bumptech.glide.d.p("oauth_", e.toString())
            return null
        }
    }

    /**
     * Encodes the value with the saver in delegate through the serializer's text format, then
     * wraps the encoded text as a body of the content type in source.
     */
    override fun convert(value: Any?): Any? {
        val serializer = extra as Serializer
        val contentType = source as ContentType
        val saver = delegate as Saver
        return Helpers.toBody((serializer.format as TextFormat).encode(saver, value), contentType)
    }

    /**
     * The check and the reset both happen under the lock, so two threads calling release together
     * cannot both reach the native release.
     */
    fun release() {
        val lock = delegate as ReentrantLock
        lock.withLock {
            val flag = extra as AtomicIntHolder
            if (flag.value != 0) {
                (source as LongPointerWrapper).release()
            }
            flag.value = 0
        }
    }

    /**
     * Closes the realm for every tracked pointer, whether or not its RealmRef has been collected.
     * It reads the current snapshot in the holder and does not replace it.
     */
    fun closeActive() {
        @Suppress("UNCHECKED_CAST")
        for (entry in (extra as AtomicRefHolder).value as Iterable<Pair<*, *>>) {
            val pointer = entry.first as NativePointer
            (delegate as TraceLog).debug("${source as OwnerLabel} CLOSE-ACTIVE ${VersionLabel(r_2.h(pointer))}")
            val address = r_2.a(pointer)
            h0_2.a
            realmcJNI.realm_close(address)
        }
    }

    /**
     * Copy-and-replace: entries whose weak reference has been cleared are closed and dropped, and
     * live entries are copied into a new set that then replaces the holder's value. With three
     * tracked entries of which one was collected, one realm is closed and two entries remain.
     */
    fun closeFreed() {
        val remaining = LinkedHashSet<Any?>()
        val holder = extra as AtomicRefHolder
        @Suppress("UNCHECKED_CAST")
        for (entry in holder.value as Iterable<Pair<*, *>>) {
            val pointer = entry.first as NativePointer
            if ((entry.second as WeakReference<*>).get() == null) {
                (delegate as TraceLog).debug("${source as OwnerLabel} CLOSE-FREED ${r_2.h(pointer)}")
                val address = r_2.a(pointer)
                h0_2.a
                realmcJNI.realm_close(address)
                continue
            }
            remaining.add(entry)
        }
        holder.value = remaining
    }

    /**
     * Builds the simple type for a Java class or type-parameter reference. transformType calls it
     * once for a plain type, or twice with lower-bound and upper-bound attributes for a flexible
     * type. When lowerBound is given its attributes are reused. An unknown classifier or an
     * unresolvable class throws, while a type parameter the resolver cannot find returns null.
     */
    fun resolveClassType(javaType: ClassifierJavaType, attrs: TypeAttrs, lowerBound: PlainType?): PlainType? {
        val usage = attrs.usage
        val flexibility = attrs.flexibility
        val forAnnotation = attrs.forAnnotation
        val context = source as ResolverContext
        val components = context.components as Components
        val attributes = lowerBound?.attributes()
            ?: TypeFactory.attributesOf(LazyAnnotations(context, javaType, false))
        val classifier = javaType.classifier
            ?: throw UnsupportedOperationException("Type not found: " + javaType.reflectType)
        val typeCtor: TypeCtor?
        if (classifier is JavaClassImpl) {
            val fqName = classifier.fqName()
                ?: throw AssertionError("Class type should have a FQ name: $classifier")
            var classDescr: ClassDescr?
            if (forAnnotation && fqName == JavaNames.CLASS) {
                val reflectTypes = components.reflectTypes
                val property = ReflectTypes.properties[0]
                val name = SimpleName.identifier(Helpers.capitalize(property.name))
                val found = ((reflectTypes.scope as Lazy<*>).value as Scope)
                    .contributedClassifier(name, LookupSource.FROM_REFLECTION)
                classDescr = found as? ClassDescr
                if (classDescr == null) {
                    classDescr = reflectTypes.notFoundClasses.classFor(
                        ClassIdentifier(BuiltinNames.REFLECT_PACKAGE, name),
                        Shared.listOfInts(1),
                    )
                }
            } else {
                // Otherwise a mapped Java class may become its read-only or mutable collection
                // form. Lower-bound or supertype use always takes the mutable form.
                classDescr = ClassMapper.mapJavaToKotlin(fqName, components.module.builtIns())
                if (classDescr != null) {
                    val readOnlyToMutable = ClassMap.readOnlyToMutable
                    if (readOnlyToMutable.containsKey(DescriptorNames.fqNameOf(classDescr))) {
                        // Elsewhere it becomes mutable only when the last argument is a bounded
                        // wildcard whose first upper bound is Object, which is how a super
                        // wildcard reports its bounds, and the mutable class's last parameter is
                        // not declared out. For example, List<? super String> maps to the mutable
                        // list when that list's element parameter is invariant.
                        if (flexibility != BoundKind.FLEXIBLE_LOWER_BOUND && usage != UsageKind.SUPERTYPE) {
                            val lastArgument = javaType.arguments().lastOrNull() as? WildcardJavaType
                            if (lastArgument != null && lastArgument.bound() != null) {
                                val upperBounds = lastArgument.reflectType.upperBounds
                                if (upperBounds.firstOrNull() == Any::class.java) {
                                    val mutableName = readOnlyToMutable[DescriptorNames.fqNameOf(classDescr)] as QualifiedName?
                                        ?: throw IllegalArgumentException(
                                            "Given class $classDescr is not a read-only collection"
                                        )
                                    val mutableParameters = DescriptorExtensions.builtInsOf(classDescr)
                                        .classByName(mutableName).typeCtor().parameters
                                    val lastParameter = mutableParameters.lastOrNull() as TypeParamDescr?
                                    if (lastParameter != null) {
                                        val variance = lastParameter.variance()
                                        if (variance != null && variance != TypeVariance.OUT_VARIANCE) {
                                            classDescr = ClassMapper.toMutable(classDescr)
                                        }
                                    }
                                }
                            }
                        } else {
                            classDescr = ClassMapper.toMutable(classDescr)
                        }
                    }
                }
            }
            // A class that has no built-in mapping falls back to the Java class resolver.
            if (classDescr == null) {
                classDescr = components.resolverHolder.resolver.resolveClass(classifier)
            }
            typeCtor = classDescr?.typeCtor()
                ?: throw UnsupportedOperationException("Type not found: " + javaType.reflectType)
        } else {
            if (classifier !is JavaTypeParam) {
                throw IllegalStateException("Unknown classifier kind: $classifier")
            }
            // A type parameter resolves through the TypeParamResolver in delegate. An unresolved
            // one leads to the null return just below.
            typeCtor = (delegate as TypeParamResolver).resolveTypeParameter(classifier)?.typeCtor()
        }
        if (typeCtor == null) {
            return null
        }
        // Nullable only when the type is not a lower bound, not in an annotation and not a
        // supertype. Lower bounds, annotation arguments and supertypes stay non-null.
        val nullable = !(flexibility == BoundKind.FLEXIBLE_LOWER_BOUND || forAnnotation || usage == UsageKind.SUPERTYPE)
        // When resolving an upper bound for the same constructor as the lower bound, the lower
        // bound's arguments are reused and only nullability changes, so the arguments are not
        // computed twice.
        if (lowerBound != null && lowerBound.typeConstructor() == typeCtor && !javaType.isRaw() && nullable) {
            return lowerBound.withNullability(true)
        }
        // Arguments are erased for a raw type, and also when no arguments are written but the
        // constructor has parameters. Raw List is erased, and so is List with no arguments against
        // a one-parameter constructor. String, with no arguments and no parameters, is not.
        var eraseArguments = true
        if (!javaType.isRaw()) {
            if (javaType.arguments().isEmpty()) {
                if (typeCtor.parameters.isEmpty()) {
                    eraseArguments = false
                }
            } else {
                eraseArguments = false
            }
        }
        val parameters = typeCtor.parameters
        val arguments: List<TypeArgument>
        if (eraseArguments) {
            val projected = ArrayList<TypeArgument>(parameters.size)
            arguments = projected
            @Suppress("UNCHECKED_CAST")
            for (parameter in parameters as List<TypeParamDescr>) {
                val projection: TypeArgument
                // A parameter already being visited becomes a star projection, which stops endless
                // recursion through self-referencing bounds such as T extends Comparable<T>. Any
                // other parameter gets a lazily computed argument projected through the shared
                // ErasureCache.
                if (Helpers.isVisited(parameter, null, attrs.visited)) {
                    projection = TypeUtils.starProjection(parameter, attrs)
                } else {
                    val storage = components.storage
                    val computation = DeferredArgument(this, parameter, attrs, typeCtor, javaType)
                    val lazyType = LazyArgument(storage, computation)
                    projection = ErasureHelper.project(
                        parameter,
                        TypeAttrs.copyWith(attrs, null, javaType.isRaw(), null, null, 59),
                        extra as ErasureCache,
                        lazyType,
                    )
                }
                projected.add(projection)
            }
        } else if (parameters.size == javaType.arguments().size) {
            val converted = ArrayList<TypeArgument>(javaType.arguments().size)
            for (indexed in javaType.arguments().withIndex()) {
                val index = indexed.index
                val argument = indexed.value as JavaTypeModel
                val parameter = parameters[index] as TypeParamDescr
                val commonAttrs = AttrFactory.create(UsageKind.COMMON, false, null, 7)
                val projection: TypeArgument
                if (argument is WildcardJavaType) {
                    val bound = argument.bound()
                    val upperBounds = argument.reflectType.upperBounds
                    // A wildcard whose first upper bound is not Object is an extends wildcard and
                    // becomes out. A super wildcard or an unbounded one becomes in.
                    val variance = if (upperBounds.firstOrNull() != Any::class.java) {
                        TypeVariance.OUT_VARIANCE
                    } else {
                        TypeVariance.IN_VARIANCE
                    }
                    // The bound is kept only when the parameter is invariant or already has the
                    // same variance. A conflicting variance, or an unbounded wildcard, becomes a
                    // star projection.
                    if (bound != null && (parameter.variance() == TypeVariance.INVARIANT || variance == parameter.variance())) {
                        if (argument.bound() == null) {
                            throw IllegalArgumentException("Nullability annotations on unbounded wildcards aren't supported")
                        }
                        val nullabilityAnnotation = LazyAnnotations(context, argument, false).firstOrNull { annotation ->
                            JvmAnnotationList.nullability.any { (annotation as AnnotationDescr).fqName() == it }
                        } as AnnotationDescr?
                        var boundType: LangType = transformType(bound, AttrFactory.create(UsageKind.COMMON, false, null, 7))
                        // The first nullability annotation found on the wildcard is added to the
                        // bound type's own annotations, so the projection keeps it.
                        if (nullabilityAnnotation != null) {
                            val annotations = boundType.annotations + nullabilityAnnotation
                            boundType = Helpers.replaceAnnotations(
                                boundType,
                                if (annotations.isEmpty()) NoAnnotations.EMPTY else CompositeAnnotations(annotations, 0),
                            )
                        }
                        projection = Helpers.projectionOf(boundType, variance, parameter)
                    } else {
                        projection = TypeUtils.starProjection(parameter, commonAttrs)
                    }
                } else {
                    // A non-wildcard argument becomes an invariant projection of its converted
                    // type.
                    val variance = TypeVariance.INVARIANT
                    val argumentType = transformType(argument, commonAttrs)
                    projection = TypeArgumentImpl(argumentType, variance)
                }
                converted.add(projection)
            }
            arguments = converted.toList()
        } else {
            val missing = ArrayList<TypeArgument>(parameters.size)
            for (parameter in parameters) {
                val named = parameter as NamedDescr
                val errorType = ErrorTypes.createErrorType(
                    ErrorKind.MISSED_TYPE_ARGUMENT_FOR_TYPE_PARAMETER,
                    named.name.asString(),
                )
                missing.add(TypeArgumentImpl(errorType))
            }
            arguments = missing.toList()
        }
        return TypeFactory.simpleType(attributes, typeCtor, arguments, nullable)
    }

    /**
     * Kind 9 rewinds the buffer and kind 10 resets the wrapped stream, so each decode starts from
     * the first byte even after imageType or an earlier bounds-only decode has read part of the
     * data. Any other kind reads through the descriptor wrapper in extra, which follows the kind
     * 11 layout.
     */
    fun decodeBitmap(options: BitmapFactory.Options): Bitmap? {
        return when (kind) {
            9 -> {
                val buffer = ByteBufferUtils.rewind(source as ByteBuffer)
                BitmapFactory.decodeStream(ByteBufferStream(buffer), null, options)
            }
            10 -> {
                val stream = (source as com.bumptech.glide.load.data.i_2).b as RecyclableStream
                stream.reset()
                BitmapFactory.decodeStream(stream, null, options)
            }
            else -> BitmapFactory.decodeFileDescriptor(
                (extra as com.bumptech.glide.load.data.n_2).b().fileDescriptor,
                null,
                options,
            )
        }
    }

    /**
     * Uses the same per-kind slot layouts as decodeBitmap and rewinds or resets in the same way
     * before parsing. Kind 10 also passes its byte array pool to the parsers, as does the
     * descriptor branch.
     */
    @Suppress("UNCHECKED_CAST")
    @Throws(IOException::class)
    fun imageType(): ImageHeaderParser.ImageType {
        return when (kind) {
            9 -> HeaderParsers.getType(
                delegate as List<ImageHeaderParser>,
                ByteBufferUtils.rewind(source as ByteBuffer),
            )
            10 -> {
                val parsers = extra as List<ImageHeaderParser>
                val stream = (source as com.bumptech.glide.load.data.i_2).b as RecyclableStream
                stream.reset()
                HeaderParsers.getType(parsers, stream, delegate as ByteArrayStore)
            }
            else -> HeaderParsers.getType(
                delegate as List<ImageHeaderParser>,
                extra as com.bumptech.glide.load.data.n_2,
                source as ByteArrayStore,
            )
        }
    }

    /**
     * Returns true at the first network that reports the INTERNET capability. If no networks are
     * listed, or none has that capability, it returns false.
     */
    override fun isNetworkAvailable(): Boolean {
        val connectivityManager = source as ConnectivityManager
        val networks = connectivityManager.allNetworks
        for (network in networks) {
            val capabilities = connectivityManager.getNetworkCapabilities(network)
            if (capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                return true
            }
        }
        return false
    }

    /**
     * && binds tighter than ||, so the config falls back to ARGB_8888 in two cases. The first is
     * when transformations exist and the config is outside the valid set. The second is when the
     * config is HARDWARE and either the request cannot use hardware or the service refuses this
     * size. For example, HARDWARE on a request with allowHardware false becomes ARGB_8888.
     */
    fun newRequest(request: LoadRequest, size: TargetSize): RequestOptions {
        val transformations = request.transformations
        var config = request.bitmapConfig
        if (!transformations.isEmpty() && config !in BitmapConfigs.VALID_TRANSFORMATION_CONFIGS ||
            config == Bitmap.Config.HARDWARE &&
            (!canUseHardwareBitmap(request, config) || !(extra as HardwareService).allowHardwareFor(size))
        ) {
            config = Bitmap.Config.ARGB_8888
        }
        val width = size.width
        val undefined = UndefinedDimension.INSTANCE
        // Keeps the request's scale only when both width and height are defined, and uses FIT
        // otherwise.
        val scale = if (width != undefined && size.height != undefined) request.scale else ScaleMode.FIT
        // RGB_565 is allowed only with no transformations and a config other than ALPHA_8. The
        // color space and the disk cache key are left null.
        val allowRgb565 = request.allowRgb565 && request.transformations.isEmpty() && config != Bitmap.Config.ALPHA_8
        return RequestOptions(
            request.context,
            config,
            null,
            size,
            scale,
            RequestUtils.allowInexactSize(request),
            allowRgb565,
            request.premultipliedAlpha,
            null,
            request.headers,
            request.tags,
            request.parameters,
            request.memoryCachePolicy,
            request.diskCachePolicy,
            request.networkCachePolicy,
        )
    }

    /**
     * Reports the exposure first. The eCPM level is reported only when the loader still holds an
     * ad and the SDK gives a non-null level, and each such report carries a fresh random UUID.
     */
    override fun onADExposed() {
        Log.d("TAds", "baidu interstitial onADExposed")
        val reporter = delegate as AdReporter
        val loader = source as InterstitialLoader
        val platform = AdPlatform.BAIDU
        reporter.reportExposure(platform, loader.adUnitId as String?, extra as String?)
        val ad = loader.ad as ExpressInterstitialAd?
        if (ad != null) {
            val ecpmLevel = ad.getECPMLevel()
            if (ecpmLevel != null) {
                (delegate as AdReporter).reportEcpm(
                    platform,
                    loader.adUnitId as String?,
                    extra as String?,
                    ecpmLevel,
                    UUID.randomUUID().toString(),
                )
            }
        }
    }

    /**
     * Exposure and cache failures reach the loader with code 0, because the SDK supplies no code
     * for them.
     */
    override fun onADExposureFailed() {
        Log.d("TAds", "baidu interstitial onADExposureFailed")
        (source as InterstitialLoader).onFailure(0, "onADExposureFailed")
    }

    /**
     * Shows the ad as soon as it loads, when the loader holds one, and reports the load even when
     * it does not.
     */
    override fun onADLoaded() {
        Log.d("TAds", "baidu interstitial onADLoaded")
        val loader = source as InterstitialLoader
        val ad = loader.ad as ExpressInterstitialAd?
        ad?.show()
        (delegate as AdReporter).reportLoaded(AdPlatform.BAIDU, loader.adUnitId as String?, extra as String?)
    }

    override fun onAdCacheFailed() {
        Log.d("TAds", "baidu interstitial onAdCacheFailed")
        (source as InterstitialLoader).onFailure(0, "onAdCacheFailed")
    }

    override fun onAdCacheSuccess() {
        Log.d("TAds", "baidu interstitial onAdCacheSuccess")
    }

    override fun onAdClick() {
        Log.d("TAds", "baidu interstitial onAdClick")
        val loader = source as InterstitialLoader
        (delegate as AdReporter).reportClick(AdPlatform.BAIDU, loader.adUnitId as String?, extra as String?)
    }

    /**
     * After reporting the close, the ad is destroyed and the loader's reference is cleared, so
     * later callbacks find no ad.
     */
    override fun onAdClose() {
        Log.d("TAds", "baidu interstitial onAdClose")
        val loader = source as InterstitialLoader
        (delegate as AdReporter).reportClose(AdPlatform.BAIDU, loader.adUnitId as String?, extra as String?)
        val ad = loader.ad as ExpressInterstitialAd?
        ad?.destroy()
        loader.ad = null
    }

    /**
     * The SDK's own code and message are passed to the loader unchanged, here and in onNoAd.
     */
    override fun onAdFailed(code: Int, message: String?) {
        LogHelper.debugWith("baidu interstitial onAdFailed:", message, "TAds")
        (source as InterstitialLoader).onFailure(code, message)
    }

    override fun onLpClosed() {
        Log.d("TAds", "baidu interstitial onLpClosed")
    }

    override fun onNoAd(code: Int, message: String?) {
        LogHelper.debugWith("baidu interstitial onNoAd:", message, "TAds")
        (source as InterstitialLoader).onFailure(code, message)
    }

    /**
     * Copy-on-write: builds a new set from the current snapshot, adds the (pointer, weak
     * reference) pair and stores the new set. Code still iterating the old snapshot is not
     * affected. The weak reference lets closeFreed notice once the RealmRef has been collected.
     */
    fun trackVersion(realmReference: RealmRef) {
        val holder = extra as AtomicRefHolder
        val tracked = LinkedHashSet<Any?>()
        @Suppress("UNCHECKED_CAST")
        tracked.addAll(holder.value as Collection<Any?>)
        (delegate as TraceLog).debug(
            "${source as OwnerLabel} TRACK-VERSION ${com.bumptech.glide.c_2.z(realmReference)}"
        )
        tracked.add(Pair(realmReference.pointer, WeakReference(realmReference)))
        holder.value = tracked
    }

    /**
     * A primitive component gives the built-in primitive array type with the array's own
     * annotations merged in. Outside annotations it becomes flexible between non-null and
     * nullable.
     */
    fun arrayType(javaArrayType: ArrayJavaType, attrs: TypeAttrs, isVararg: Boolean): UnwrappedType {
        val context = source as ResolverContext
        val components = context.components as Components
        val forAnnotation = attrs.forAnnotation
        val componentType = javaArrayType.componentType
        val primitive = componentType as? PrimitiveTypeModel
        val primitiveKind = if (primitive != null) (primitive as PrimitiveJavaType).type else null
        val annotations = LazyAnnotations(context, javaArrayType, true)
        if (primitiveKind != null) {
            val arrayType = components.module.builtIns().primitiveArrayTypeOf(primitiveKind)
            val annotated = Helpers.replaceAnnotations(
                arrayType,
                CompositeAnnotations(arrayOf<AnnotationsModel>(arrayType.annotations, annotations)),
            )
            val simple = annotated as PlainType
            if (forAnnotation) {
                return simple
            }
            return TypeFactory.flexibleType(simple, simple.withNullability(true))
        }
        // An object component type is converted first. Inside an annotation the array is out when
        // it is a vararg and invariant otherwise. Elsewhere it is flexible from an invariant,
        // non-null array to a nullable out array.
        val elementType = transformType(componentType, AttrFactory.create(UsageKind.COMMON, forAnnotation, null, 6))
        if (forAnnotation) {
            val variance = if (isVararg) TypeVariance.OUT_VARIANCE else TypeVariance.INVARIANT
            return components.module.builtIns().arrayTypeOf(variance, elementType, annotations)
        }
        return TypeFactory.flexibleType(
            components.module.builtIns().arrayTypeOf(TypeVariance.INVARIANT, elementType, annotations),
            components.module.builtIns().arrayTypeOf(TypeVariance.OUT_VARIANCE, elementType, annotations)
                .withNullability(true),
        )
    }

    /**
     * Dispatches on the Java type's kind. A primitive with no type maps to the unit type, and a
     * wildcard maps to its bound, or to nullable Any when it has none. A null type also gives
     * nullable Any, and any kind not handled here throws.
     */
    fun transformType(javaType: JavaTypeModel?, attrs: TypeAttrs): LangType {
        val components = (source as ResolverContext).components as Components
        if (javaType is PrimitiveTypeModel) {
            val type = (javaType as PrimitiveJavaType).type
            if (type != null) {
                return components.module.builtIns().primitiveTypeOf(type)
            }
            return components.module.builtIns().unitType()
        }
        if (javaType is ClassifierJavaType) {
            val nullableContext = !attrs.forAnnotation && attrs.usage != UsageKind.SUPERTYPE
            val reflectType = javaType.reflectType
            val raw = javaType.isRaw()
            // Annotation arguments and supertypes resolve once to a plain type. An unresolved
            // class becomes an error type that carries the reflect type's text.
            if (!raw && !nullableContext) {
                val type = resolveClassType(javaType, attrs, null)
                if (type != null) {
                    return type
                }
                return ErrorTypes.createErrorType(ErrorKind.UNRESOLVED_JAVA_CLASS, reflectType.toString())
            }
            // Everywhere else, and for any raw type, the lower bound is resolved first. It is then
            // passed in when resolving the upper bound, so the upper can reuse its arguments. A
            // raw type pairs the two bounds as a RawType, and any other type becomes a flexible
            // type.
            val lower = resolveClassType(
                javaType,
                TypeAttrs.copyWith(attrs, BoundKind.FLEXIBLE_LOWER_BOUND, false, null, null, 61),
                null,
            ) ?: return ErrorTypes.createErrorType(ErrorKind.UNRESOLVED_JAVA_CLASS, reflectType.toString())
            val upper = resolveClassType(
                javaType,
                TypeAttrs.copyWith(attrs, BoundKind.FLEXIBLE_UPPER_BOUND, false, null, null, 61),
                lower,
            ) ?: return ErrorTypes.createErrorType(ErrorKind.UNRESOLVED_JAVA_CLASS, reflectType.toString())
            if (raw) {
                return RawType(lower, upper)
            }
            return TypeFactory.flexibleType(lower, upper)
        }
        if (javaType is ArrayJavaType) {
            return arrayType(javaType, attrs, false)
        }
        if (javaType is WildcardJavaType) {
            val bound = javaType.bound()
            if (bound != null) {
                return transformType(bound, attrs)
            }
            return components.module.builtIns().nullableAnyType()
        }
        if (javaType != null) {
            throw UnsupportedOperationException("Unsupported type: $javaType")
        }
        return components.module.builtIns().nullableAnyType()
    }

    /**
     * Returns the same options object when nothing changes. Hardware is downgraded to ARGB_8888
     * when the service refuses it. When network reads are enabled, the callbacks are registered
     * and the online flag is read under one lock, and offline disables the network cache policy.
     */
    fun adjustOptions(options: RequestOptions): RequestOptions {
        var config = options.bitmapConfig
        var networkPolicy = options.networkCachePolicy
        var changed = true
        val hardwareDropped: Boolean
        if (config == Bitmap.Config.HARDWARE && !(extra as HardwareService).allowHardware()) {
            config = Bitmap.Config.ARGB_8888
            hardwareDropped = true
        } else {
            hardwareDropped = false
        }
        if (options.networkCachePolicy.readEnabled) {
            val callbacks = delegate as SystemCallbacksImpl
            val online = synchronized(callbacks) {
                callbacks.register()
                callbacks.online
            }
            if (!online) {
                networkPolicy = CachePolicyKind.DISABLED
            } else {
                changed = hardwareDropped
            }
        } else {
            changed = hardwareDropped
        }
        // For example, when hardware is allowed and the device is online, changed ends up false
        // and the original options are returned. When the device is offline, a copy with the
        // DISABLED network policy is returned.
        if (changed) {
            return RequestOptions(
                options.context,
                config,
                options.colorSpace,
                options.size,
                options.scale,
                options.allowInexactSize,
                options.allowRgb565,
                options.premultipliedAlpha,
                options.diskCacheKey,
                options.headers,
                options.tags,
                options.parameters,
                options.memoryCachePolicy,
                options.diskCachePolicy,
                networkPolicy,
            )
        }
        return options
    }

    /**
     * Must receive the same callback instance the kind 13 constructor registered, which extra
     * holds.
     */
    override fun shutdown() {
        (source as ConnectivityManager).unregisterNetworkCallback(extra as NetworkCallbackImpl)
    }

    /**
     * A map from the VersionInfoSource is returned as is when it has a name (app_version or
     * version_name), version_code and update_version_code. Otherwise missing values come from the
     * package info, or from the BuildConfig fields if the package lookup throws.
     */
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    fun collectVersionInfo(): MutableMap<Any?, Any?> {
        val context = source as Context
        val map = (delegate as VersionInfoSource).versionInfo() as MutableMap<Any?, Any?>?
            ?: HashMap<Any?, Any?>(4)
        if (!map.isEmpty() && (map.containsKey("app_version") || map.containsKey("version_name")) &&
            map.containsKey("version_code") && map.containsKey("update_version_code")
        ) {
            return map
        }
        try {
            // The flag 128 is the value of PackageManager.GET_META_DATA, so
            // applicationInfo.metaData is filled in.
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 128)
            map["version_name"] = packageInfo.versionName
            map["version_code"] = packageInfo.versionCode
            if (map["update_version_code"] == null) {
                val metaData = packageInfo.applicationInfo!!.metaData
                val updateVersionCode = if (metaData != null) metaData.get("UPDATE_VERSION_CODE") else null
                // Uses the UPDATE_VERSION_CODE metadata entry when present and the version code
                // otherwise. When the map already held an update code, control reaches the final
                // return instead.
                map["update_version_code"] = updateVersionCode ?: map["version_code"]
                return map
            }
        } catch (e: Throwable) {
            // The BuildConfig fields are looked up once and cached in BuildConfigReflection's
            // static fields. A missing field or a failed read gives an empty name and a version
            // code of -1.
            val buildConfig = BuildConfigReflection.buildConfigClass(context)
            if (BuildConfigReflection.versionNameField == null && buildConfig != null) {
                try {
                    BuildConfigReflection.versionNameField = buildConfig.getDeclaredField("VERSION_NAME")
                } catch (ignored: NoSuchFieldException) {
                }
            }
            val nameField = BuildConfigReflection.versionNameField
            val versionName: String? = if (nameField != null) {
                try {
                    nameField.get(null) as String?
                } catch (ignored: Throwable) {
                    ""
                }
            } else {
                ""
            }
            map["version_name"] = versionName
            val buildConfigAgain = BuildConfigReflection.buildConfigClass(context)
            if (BuildConfigReflection.versionCodeField == null && buildConfigAgain != null) {
                try {
                    BuildConfigReflection.versionCodeField = buildConfigAgain.getDeclaredField("VERSION_CODE")
                } catch (ignored: NoSuchFieldException) {
                }
            }
            val codeField = BuildConfigReflection.versionCodeField
            val versionCode: Int = if (codeField != null) {
                try {
                    codeField.get(null) as Int
                } catch (ignored: Throwable) {
                    -1
                }
            } else {
                -1
            }
            map["version_code"] = versionCode
            // The update code falls back to whatever version code was just stored, -1 included.
            if (map["update_version_code"] == null) {
                map["update_version_code"] = map["version_code"]
            }
        }
        return map
    }

    companion object {
        /**
         * The network that changed takes the status it reported, and every other network is
         * queried for the INTERNET capability. The loop stops at the first one that is online. If
         * the loader has been dropped, the callbacks are shut down instead of updated, under the
         * same lock that adjustOptions uses.
         */
        @JvmStatic
        fun onNetworkAvailabilityChanged(handler: MultiHandler, network: Network, isOnline: Boolean) {
            val networks = (handler.source as ConnectivityManager).allNetworks
            var anyOnline = false
            for (candidate in networks) {
                val available: Boolean
                if (candidate == network) {
                    available = isOnline
                } else {
                    val capabilities = (handler.source as ConnectivityManager).getNetworkCapabilities(candidate)
                    available = capabilities != null &&
                        capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                }
                if (available) {
                    anyOnline = true
                    break
                }
            }
            val callbacks = handler.delegate as SystemCallbacksImpl
            synchronized(callbacks) {
                if (callbacks.loaderRef.get() != null) {
                    callbacks.online = anyOnline
                } else {
                    callbacks.shutdown()
                }
            }
        }

        /**
         * Wraps the throwable with its request in a FailureResult whose first argument is null.
         */
        @JvmStatic
        fun wrapFailure(request: LoadRequest, throwable: Throwable): FailureResult {
            return FailureResult(null, request, throwable)
        }

        /**
         * Any config other than HARDWARE is always usable. HARDWARE is refused when the request
         * disallows it.
         */
        @JvmStatic
        fun canUseHardwareBitmap(request: LoadRequest, config: Bitmap.Config?): Boolean {
            if (config == Bitmap.Config.HARDWARE) {
                if (!request.allowHardware) {
                    return false
                }
                if (request.target is GenericViewTarget<*>) {
                    // A view that is attached but not hardware accelerated can't draw a hardware bitmap.
                    val view = (request.target as GenericViewTarget<*>).view
                    if (view.isAttachedToWindow && !view.isHardwareAccelerated) return false
                }
                return true
            }
            return true
        }
    }
}
