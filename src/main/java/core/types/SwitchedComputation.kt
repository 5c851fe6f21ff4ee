package core.types

import android.graphics.Bitmap
import android.util.Base64
import androidx.compose.runtime.MutableState
import annotatedbase.AnnotatedElement
import annotationimpl.EntryFormatter
import annotationmodel.AnnotationSet
import app.ads.AdEventHandler
import app.artistcover.UpdateArtistCoverJob
import app.reflect.annotations.AnimatedDrawable
import builtins.BuiltInClassFactory
import builtins.BuiltInsSettings
import builtins.MemberScopeFactory
import builtins.PlatformBuiltIns
import collections.CollectionUtils
import collections.EmptyList
import collections.EmptySet
import com.obmenia.simple.mp.compose.data.data_classes.Album
import com.obmenia.simple.mp.compose.data.data_classes.Song
import com.obmenia.simple.mp.compose.screens.main.artist.artist_select_cover.SelectArtistCoverScreenVM
import com.obmenia.simple.mp.compose.screens.main.playlists.playlist.PlaylistScreenVM
import com.obmenia.simple.mp.compose.screens.main.playlists.playlist.add_songs.AddSongsScreenVM
import coroutines.CoroutineBuilders
import descriptorimpl.AbstractTypeAlias
import descriptorimpl.ClassDescriptorBase
import descriptorimpl.ClassDescriptorImpl
import descriptorimpl.ConstructorDescriptorImpl
import descriptorimpl.DeclarationImpl
import descriptorimpl.FunctionDescriptorImpl
import descriptorimpl.ReceiverParameterImpl
import descriptorimpl.TypeAliasConstructor
import descriptors.Annotated
import descriptors.ClassDescriptor
import descriptors.ClassKind
import descriptors.ConstructorDescriptor
import descriptors.DeclarationContainer
import descriptors.FunctionDescriptor
import descriptors.Modality
import descriptors.ModuleLookup
import descriptorutils.ClassIds
import deserialized.DeserializedClass
import deserialized.DeserializedTypeAlias
import errors.IllegalStateError
import http2.Http2Connection
import http2.Http2Reader
import httputil.Util
import inlineclasses.InlineClassChecks
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.Collections
import javaelements.PrimitiveTypeRef
import jvmnames.JvmDescriptors
import lazyinit.LazyFactory
import lazyjava.LazyJavaClass
import lazyjava.LazyJavaScope
import lazyvalue.LazyMode
import lazyvalue.LazyValue
import mapping.ArgumentTypeProvider
import mapping.DeserializationComponents
import mapping.ScopedComputation
import mapping.TypeDeserializer
import nameresolution.NameResolver
import names.Name
import projection.TypeProjection
import projection.Variance
import proto.ElementProto
import proto.TypeProto
import qualifiers.QualifierDefaults
import refinement.SupertypeCache
import refinement.TypeRefiner
import reflectimpl.FunctionResolver
import reflectimpl.MemberDescriptions
import reflectimpl.ResolutionError
import reflectimpl.SignatureMapper
import reflectimpl.TypeComputation
import reflectimpl.TypeImpl
import scopes.LazyScope
import selection.SelectableSong
import sets.LinkedSet
import settings.AppSettings
import storage.LockingStorageManager
import text.StringChecks
import text.StringOps
import typesystem.KotlinType
import typesystem.LazyWrappedType
import typesystem.RefinableType
import typesystem.TypeAttributes
import typesystem.TypeFactory
import typesystem.TypeSubstitutor

/**
 * One function object whose work is picked by kind; each branch casts receiver and payload to its
 * own types, so a mismatched pair fails with ClassCastException when invoked.
 */
class SwitchedComputation(
    val kind: Int,
    val receiver: Any?,
    val payload: Any?
) : () -> Any? {

    /**
     * The argument order differs from the primary constructor, with payload before receiver, and
     * marker is ignored.
     */
    constructor(kind: Int, payload: Any?, marker: Boolean, receiver: Any?) : this(
        kind = kind,
        receiver = receiver,
        payload = payload
    )

    /**
     * Branches are matched by value, not by order; any kind with no branch of its own, including
     * negatives, falls through to the primitive-type branch at the end.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val context = receiver as ResolverContext
            val annotated = payload as Annotated
            val resolver = (context.components as ResolverComponents).qualifierResolver
            // Reading value forces the lazy defaults before extraction; kind 1 is the same but
            // takes the annotation set directly.
            val defaults = (context.qualifierDefaults as LazyValue<*>).value as QualifierDefaults
            resolver.extractDefaults(defaults, annotated.annotations)
        }

        1 -> {
            val context = receiver as ResolverContext
            val annotations = payload as AnnotationSet
            val resolver = (context.components as ResolverComponents).qualifierResolver
            val defaults = (context.qualifierDefaults as LazyValue<*>).value as QualifierDefaults
            resolver.extractDefaults(defaults, annotations)
        }

        2 -> {
            val holder = receiver as ContextHolder
            val javaElement = payload as AnimatedDrawable
            LazyJavaScope(holder.context, javaElement)
        }

        3 -> {
            val deserializer = receiver as TypeDeserializer
            val proto = payload as TypeProto
            val context = deserializer.context
            (context.components as DeserializationComponents).annotationLoader
                .loadForType(proto, context.nameResolver as NameResolver)
        }

        4 -> {
            // No package is found for a Java class here.
            null
        }

        5 -> {
            val callback = receiver as (Any?) -> Any?
            val album = payload as Album
            // The callback's result is dropped; this branch always yields Unit.
            callback.invoke(album.id)
            Unit
        }

        6 -> {
            val deserializedClass = receiver as DeserializedClass
            val proto = payload as ElementProto
            val components = deserializedClass.context.components as DeserializationComponents
            CollectionUtils.toList(components.annotationLoader.loadForMember(deserializedClass.protoContainer, proto))
        }

        7 -> {
            // The refiner hands the computed type back unchanged.
            val lazyType = payload as LazyWrappedType
            lazyType.computation.invoke() as KotlinType
        }

        8 -> {
            val supertypeCache = receiver as SupertypeCache
            val refiner = payload as TypeRefiner
            // A null supertype list is treated as empty; the result keeps the supertype order.
            val supertypes = (supertypeCache.lazySupertypes as LazyValue<*>).value as List<*>?
            (supertypes ?: EmptyList.INSTANCE).map { supertype ->
                (supertype as RefinableType).refine(refiner)
            }
        }

        9 -> {
            val bitmapState = receiver as MutableState<*>

            // With no bitmap selected nothing runs, and onCoverSelected is not called either.
            if (bitmapState.value != null) {
                val byteArrayOutputStream = ByteArrayOutputStream()
                val bitmap = bitmapState.value as Bitmap

                // PNG is lossless, so Android ignores the quality value of 100 here.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream)

                // Base64.DEFAULT wraps its output with line breaks, so the stored string is not a
                // single line.
                val base64Image = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT)

                val viewModel = payload as SelectArtistCoverScreenVM

                // The job gets the encoded image before onCoverSelected fires.
                CoroutineBuilders.runSuspend(UpdateArtistCoverJob(viewModel, base64Image, null, 1))

                viewModel.onCoverSelected.invoke()
            }
            Unit
        }

        10 -> {
            val resolver = receiver as FunctionResolver
            val name = payload as String
            val container = resolver.container
            val signature = resolver.signature
            val members: Iterable<*>
            val matching = ArrayList<Any?>()
            // "<init>" is the JVM name for constructors, so constructors are searched instead of
            // functions by name.
            if (name == "<init>") {
                members = CollectionUtils.toList(container.constructors())
                for (member in members) {
                    val constructor = member as ConstructorDescriptor
                    val memberSignature = if (constructor.isPrimary()) {
                        // A primary constructor of an inline class must map to a signature
                        // starting with "constructor-impl" and ending in ")V". The trailing "V" is
                        // then replaced by the class descriptor, so that signature compares as one
                        // returning the class.
                        if (InlineClassChecks.isInlineClass(constructor.containingDeclaration)) {
                            val constructorDesc = SignatureMapper.mapSignature(constructor).asString()
                            if (!StringChecks.startsWith(constructorDesc, "constructor-impl", false) ||
                                !StringChecks.endsWith(constructorDesc, ")V", false)
                            ) {
                                throw IllegalArgumentException("Invalid signature of $constructor: $constructorDesc")
                            }
                            val prefix = StringOps.dropSuffix(constructorDesc, "V")
                            // Throws if the inline class has no class id.
                            val classId = ClassIds.classIdOf(constructor.containingDeclaration)!!
                            prefix + JvmDescriptors.classDescriptor(classId.asFqName())
                        } else {
                            SignatureMapper.mapSignature(constructor).asString()
                        }
                    } else {
                        SignatureMapper.mapSignature(constructor).asString()
                    }
                    // Signatures must match as exact strings.
                    if (memberSignature == signature) {
                        matching.add(member)
                    }
                }
            } else {
                members = container.functions(Name.of(name)) as Iterable<*>
                for (member in members) {
                    if (SignatureMapper.mapSignature(member as FunctionDescriptor).asString() == signature) {
                        matching.add(member)
                    }
                }
            }

            // Exactly one match is required; none or several raise ResolutionError.
            if (matching.size != 1) {
                // The listing shows every candidate searched, not only matches, capped by the
                // passed limit; it is empty when the container had none.
                val listing = CollectionUtils.joinToString(members, "\n", null, null, MemberDescriptions.LINE, 30)
                val error = androidx.compose.material.a_2.w(
                    "Function '", name, "' (JVM signature: ", signature, ") not resolved in "
                ).append(container).append(':')
                    .append(if (listing.length == 0) " no members found" else "\n" + listing)
                    .toString()

                throw ResolutionError(error)
            }

            CollectionUtils.single(matching) as FunctionDescriptor
        }

        11 -> {
            val typeImpl = receiver as TypeImpl
            val computeJavaType = payload as Function0<*>?
            val arguments = typeImpl.type.arguments

            // With no type arguments the shared lazy parameterized type is never created.
            if (arguments.isEmpty()) {
                EmptyList.INSTANCE
            } else {
                // One lazy parameterized type is shared by every argument's Java type provider.
                val parameterizedType = LazyFactory.create(LazyMode.PUBLICATION, TypeComputation(typeImpl, 1))

                arguments.mapIndexed { index, argument ->
                    if (argument.isStarProjection()) {
                        TypeProjection.STAR
                    } else {
                        val type = argument.type
                        // Arguments get a Java type provider only when the caller supplied
                        // computeJavaType.
                        val argumentJavaType = if (computeJavaType != null) {
                            ArgumentTypeProvider(typeImpl, index, parameterizedType)
                        } else null

                        val argumentType = TypeImpl(type, argumentJavaType)

                        // The mapping relies on ordinal order: 0 invariant, 1 in, 2 out; any other
                        // ordinal throws.
                        when (argument.projectionKind().ordinal) {
                            0 -> TypeProjection(Variance.INVARIANT, argumentType)
                            1 -> TypeProjection(Variance.IN, argumentType)
                            2 -> TypeProjection(Variance.OUT, argumentType)
                            else -> throw IllegalStateError(0)
                        }
                    }
                }
            }
        }

        12 -> {
            val annotationClass = receiver as Class<*>
            val values = payload as Map<*, *>
            val valuesStringBuilder = StringBuilder()

            valuesStringBuilder.append('@')
            // canonicalName is null for local or anonymous classes, and StringBuilder then appends
            // the text "null".
            valuesStringBuilder.append(annotationClass.canonicalName)

            // Entries are joined as "(a, b)" after the name, giving for example "@pkg.Ann(...)".
            CollectionUtils.joinTo(values.entries, valuesStringBuilder, ", ", "(", ")", EntryFormatter.INSTANCE, 48)

            valuesStringBuilder.toString()
        }

        18 -> {
            val screen = receiver as AddSongsScreenVM
            val id = (payload as SelectableSong).id
            val songsFlow = screen.songs

            // The song source must be non-null. If no song has the id, index is -1 and the list
            // access throws.
            val songs = songsFlow.source.value!!.toMutableList()
            val index = songsFlow.source.value!!.indexOfFirst { it.id == id }

            val previousSong = songs[index]
            // Only the selected flag flips; the other fields are copied unchanged.
            val selected = !songs[index].selected
            val newSong = SelectableSong(
                previousSong.id,
                previousSong.albumId,
                previousSong.duration,
                previousSong.title,
                selected
            )

            songs[index] = newSong

            val songsState = screen.songsState
            // The new list is built once, so retries install the same list whatever the state
            // held.
            do {
                val current = songsState.value
            } while (!songsState.compareAndSet(current, songs))
            Unit
        }

        17 -> {
            val screen = receiver as PlaylistScreenVM
            val song = payload as Song
            val songsState = screen.songsState

            // Each retry filters the song source again rather than the current state, removing
            // every song with that id.
            do {
                val current = songsState.value
                val remaining = screen.songs.source.value!!.filter { it.id != song.id }
            } while (!songsState.compareAndSet(current, remaining))
            Unit
        }

        19 -> {
            val attributes = TypeAttributes.EMPTY
            val typeConstructor = (payload as ClassDescriptorBase).typeConstructor()
            val arguments = Collections.EMPTY_LIST
            val scopeProvider = ScopedComputation(this, 21)
            val storageManager = LockingStorageManager.SHARED
            TypeFactory.create(attributes, typeConstructor, arguments, LazyScope(storageManager, scopeProvider), false)
        }

        20 -> {
            // The linked set keeps the order of the overridden functions and drops ones that
            // become equal after substitution.
            val overriddenSet = LinkedSet()
            for (overridden in (payload as FunctionDescriptorImpl).overridden()) {
                overriddenSet.add((overridden as FunctionDescriptor).substitute(receiver as TypeSubstitutor))
            }
            overriddenSet
        }

        21 -> {
            val aliasConstructor = receiver as TypeAliasConstructor
            val underlyingConstructor = payload as ConstructorDescriptorImpl
            val storageManager = aliasConstructor.storageManager
            val typeAlias = aliasConstructor.typeAlias
            val annotations = (underlyingConstructor as AnnotatedElement).annotations
            val function = underlyingConstructor as FunctionDescriptorImpl
            val callableKind = function.kind
            val aliasDeclaration = aliasConstructor.typeAlias
            val source = (aliasDeclaration as DeclarationImpl).source
            val created = TypeAliasConstructor(
                storageManager,
                typeAlias,
                underlyingConstructor,
                aliasConstructor,
                annotations,
                callableKind,
                source
            )

            val deserializedAlias = aliasDeclaration as DeserializedTypeAlias
            // Without a class descriptor there is no substitutor, and the whole branch returns
            // null, discarding the new constructor.
            val substitutor = if (deserializedAlias.classDescriptor() == null) {
                null
            } else {
                TypeSubstitutor.create(deserializedAlias.expandedType())
            }

            if (substitutor == null) {
                null
            } else {
                val dispatchReceiver = function.dispatchReceiver
                // A dispatch receiver is substituted only when the function has one.
                val substitutedDispatchReceiver = if (dispatchReceiver != null) {
                    (dispatchReceiver as ReceiverParameterImpl).substitute(substitutor)
                } else null
                val contextReceivers = function.contextReceiverParameters.map {
                    (it as ReceiverParameterImpl).substitute(substitutor)
                }
                val alias = aliasDeclaration as AbstractTypeAlias

                // The new constructor takes the alias's type parameters and visibility but always
                // has final modality.
                created.initialize(
                    null,
                    substitutedDispatchReceiver,
                    contextReceivers,
                    alias.declaredTypeParameters(),
                    aliasConstructor.valueParameters(),
                    aliasConstructor.returnType!!,
                    Modality.FINAL,
                    alias.visibility
                )
                created
            }
        }

        13 -> {
            val factory = receiver as BuiltInClassFactory
            val storageManager = payload as LockingStorageManager
            val containerProvider = factory.containerProvider
            val module = factory.module
            // The container is requested from the provider on each invocation.
            val container = containerProvider.invoke(module) as DeclarationContainer
            val classDescriptor = ClassDescriptorImpl(
                container,
                BuiltInClassFactory.CLASS_NAME,
                Modality.ABSTRACT,
                ClassKind.INTERFACE,
                AppSettings.listOf(module.builtIns.rootType()),
                storageManager
            )
            // The class is initialised with an empty set of constructors.
            classDescriptor.initialize(MemberScopeFactory(storageManager, classDescriptor), EmptySet.INSTANCE, null)
            classDescriptor
        }

        14 -> {
            val builtIns = receiver as PlatformBuiltIns
            val storageManager = payload as LockingStorageManager
            BuiltInsSettings(builtIns.builtInsModule, storageManager, ScopedComputation(builtIns, 16))
        }

        15 -> {
            val settings = receiver as BuiltInsSettings
            val storageManager = payload as LockingStorageManager
            val module = settings.currentConfig().module

            val classId = BuiltInClassFactory.CLASS_ID

            val handler = AdEventHandler(storageManager, settings.currentConfig().module)

            ModuleLookup.find(module, classId, handler).defaultType
        }

        16 -> {
            val javaClassDescriptor = receiver as LazyJavaClass
            val classDescriptor = payload as ClassDescriptor

            val context = javaClassDescriptor.context
            val components = context.components as ResolverComponents

            val storageManager = components.storageManager
            val classFinder = components.classFinder
            val binaryClassFinder = components.binaryClassFinder
            val descriptorLoader = components.descriptorLoader
            val elementResolver = components.elementResolver
            val deserializationConfig = components.deserializationConfig
            val fallbackResolver = components.fallbackResolver
            val tracker = components.tracker
            val finderConfig = components.finderConfig
            val reporter = components.reporter
            val loaderSettings = components.loaderSettings
            val supertypeChecker = components.supertypeChecker
            val annotationResolver = components.annotationResolver
            val module = components.module
            val builtInsChecker = components.builtInsChecker
            val qualifierResolver = components.qualifierResolver
            val enhancementSettings = components.enhancementSettings
            val signatureEnhancement = components.signatureEnhancement
            val defaultTypeParameterResolver = components.defaultTypeParameterResolver
            val typeChecker = components.typeChecker
            val qualifierSettings = components.qualifierSettings
            val extraLoaderSettings = components.extraLoaderSettings

            // Every field is passed through unchanged in constructor order, so the copy is a new
            // instance with the same components; reordering these arguments would swap them.
            val copiedComponents = ResolverComponents(
                storageManager,
                classFinder,
                binaryClassFinder,
                descriptorLoader,
                elementResolver,
                deserializationConfig,
                fallbackResolver,
                tracker,
                finderConfig,
                reporter,
                loaderSettings,
                supertypeChecker,
                annotationResolver,
                module,
                builtInsChecker,
                qualifierResolver,
                enhancementSettings,
                signatureEnhancement,
                defaultTypeParameterResolver,
                typeChecker,
                qualifierSettings,
                extraLoaderSettings
            )
            // The copied context keeps the original type parameter resolver and delegated
            // defaults.
            val copiedContext = ResolverContext(
                copiedComponents,
                context.typeParameterResolver as ResultMapper,
                context.delegatedDefaults as LazyValue<*>
            )

            val container = javaClassDescriptor.containingDeclaration

            LazyJavaClass(copiedContext, container, javaClassDescriptor.javaClassElement, classDescriptor)
        }

        22 -> {
            val connection = payload as Http2Connection
            val reader = receiver as Http2Reader

            val completed = try {
                // HTTP/2 requires the peer's first frame to be SETTINGS, so the first read is the
                // preface check and failing it counts as an I/O error.
                if (!reader.nextFrame(true, this)) {
                    throw IOException("Required SETTINGS preface not received")
                }

                // Frames are read until the reader reports no more.
                while (reader.nextFrame(false, this)) {
                }
                true
            } catch (e: IOException) {
                // Each outcome closes the connection with its own codes, and the reader is closed
                // on every path.
                connection.close(2, 2, e)
                Util.closeQuietly(reader)
                false
            } catch (e: Throwable) {
                connection.close(3, 3, null)
                Util.closeQuietly(reader)
                // Errors other than IOException propagate after cleanup.
                throw e
            }

            if (completed) {
                connection.close(1, 9, null)
                Util.closeQuietly(reader)
            }
            Unit
        }

        else -> {
            val context = receiver as ResolverContext
            val primitive = payload as PrimitiveTypeRef
            (context.components as ResolverComponents).module.builtIns()
                .primitiveClass(primitive.primitiveType).defaultType
        }
    }
}
