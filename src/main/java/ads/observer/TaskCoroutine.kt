/*
 * Runs one of four suspendable jobs picked by branch, casting its untyped fields to whatever that
 * branch needs. Branch 0 builds ad event parameters from six strings and collects an AdViewModel
 * report flow. Branch 1 forwards to l.g_2.a, and branch 2 executes a request through l.g_2.b, may
 * store the bitmap result in a memory cache and wraps the outcome in a q.l_2. The remaining
 * branch, reached through the secondary constructor, runs a block inside a Realm write transaction
 * and returns managed results as frozen objects.
 */
package ads.observer

import android.graphics.drawable.BitmapDrawable

import com.belvinex.shared.viewmodel.AdViewModel

import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.realmcJNI

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope

import model.AdEventParams

class TaskCoroutine(
    private val owner: Any?,
    private val source: Any?,
    private val key: Any?,
    private val loader: Any?,
    private val argument: Any?,
    private val target: Any?,
    private val callback: Any?,
    private val branch: Int
) {
    /**
     * Only target and callback are set and branch is fixed at 3, so this constructor always
     * reaches the else branch of run.
     */
    constructor(writer: y6.e2_2, block: Function1<*, *>) : this(null, null, null, null, null, writer, block, 3)

    /**
     * Fields are cast per branch, so fields that do not match the chosen branch throw
     * ClassCastException here.
     */
    suspend fun run(scope: CoroutineScope): Any? {
        when (branch) {
            0 -> {
                val vm = owner as AdViewModel
                val trackParams = AdEventParams(
                    source as String?, key as String?, loader as String?,
                    argument as String?, target as String?, callback as String?
                )
                // collect suspends until the report flow completes; only then does branch 0 return
                // Unit.
                vm.ecpmReport.asFlow(trackParams).collect(AdEventCollector)
                return Unit
            }
            1 -> {
                // The Ref.ObjectRef elements are read when run executes, so the values they hold
                // at that moment are passed, not those present at construction.
                return l.g_2.a(
                    owner as l.g_2,
                    (source as Ref.ObjectRef<*>).element as k.m_2,
                    (key as Ref.ObjectRef<*>).element as g.b,
                    loader as q.f,
                    argument,
                    (target as Ref.ObjectRef<*>).element as q.j_2,
                    callback as g.c_2
                )
            }
            2 -> {
                val engine = owner as l.g_2
                val request = source as q.f
                val executeResult: l.a_2 = l.g_2.b(engine, request, key, loader as q.j_2, argument as g.c_2)
                val callbacks = engine.b
                // Holding the callbacks monitor makes the null check of callbacks.b and the
                // registration a single step, so the context is registered at most once.
                synchronized(callbacks) {
                    val imageLoader = callbacks.a.get() as g.j_2?
                    if (imageLoader != null) {
                        if (callbacks.b == null) {
                            val context = imageLoader.context
                            callbacks.b = context
                            context.registerComponentCallbacks(callbacks)
                        }
                    } else {
                        // When callbacks.a yields null, callbacks.b() is called instead of
                        // registering.
                        callbacks.b()
                    }
                }
                val cacheService = engine.d_3
                val cacheKey = target as o.b?
                // Writes the bitmap into the memory cache when the request enables it
                val isCached = if (request.n.b) {
                    // With no memory cache or no cache key, nothing is written and isCached ends
                    // false.
                    val memoryCache = (cacheService.a as g.j_2).c.value as o.d?
                    if (memoryCache != null && cacheKey != null) {
                        val bitmap = (executeResult.a as? BitmapDrawable)?.bitmap
                        if (bitmap != null) {
                            // Example: a sampled result with a disk key gives two entries; without
                            // a disk key only coil#is_sampled is stored.
                            val extras = LinkedHashMap<String, Any>()
                            extras["coil#is_sampled"] = executeResult.b
                            val diskCacheKey = executeResult.d
                            if (diskCacheKey != null) {
                                extras["coil#disk_cache_key"] = diskCacheKey
                            }
                            // The entry key is a new o.b built from the cache key's a and a
                            // converted b, not the cacheKey object itself.
                            memoryCache.a.l(o.b(cacheKey.a, ub.m_2.D(cacheKey.b)), bitmap, ub.m_2.D(extras))
                            true
                        } else {
                            false
                        }
                    } else {
                        false
                    }
                } else {
                    false
                }
                // The cache key is reported only when the bitmap was written, and the final flag
                // is true only for a non-null chain whose g is true.
                val chain = callback as l.i_2?
                return q.l_2(
                    executeResult.a,
                    request,
                    executeResult.c,
                    if (isCached) cacheKey else null,
                    executeResult.d,
                    executeResult.b,
                    chain != null && chain.g
                )
            }
            else -> {
                val writer = target as y6.e2_2
                @Suppress("UNCHECKED_CAST")
                val block = callback as (Any?) -> Any?
                var result: Any? = null
                // writer.i.d() is paired with f(null) on every exit: inside the catch on failure
                // and after the try on success.
                val mutex = writer.i
                mutex.d()
                // Runs the block inside a write transaction and rolls back on failure
                try {
                    val beginPointer = writer.V().g_4().b as LongPointerWrapper<*>
                    realmcJNI.realm_begin_write(beginPointer.ptr)
                    ua.c0_2.k(scope.coroutineContext)
                    result = block(writer.V())
                    ua.c0_2.k(scope.coroutineContext)
                    // Commit needs writer.h.a false and V().m() true; when h.a is true the throw
                    // lands in the catch and rolls back, and when both are false the block runs
                    // without a commit or an error.
                    if (!(writer.h.a as Boolean) && writer.V().m()) {
                        val commitPointer = writer.V().g_4().b as LongPointerWrapper<*>
                        realmcJNI.realm_commit(commitPointer.ptr)
                    } else if (writer.h.a as Boolean) {
                        throw IllegalStateException("Cannot commit transaction on closed realm")
                    }
                } catch (e: Throwable) {
                    try {
                        if (writer.V().m()) {
                            val rollbackPointer = writer.V().g_4().b as LongPointerWrapper<*>
                            realmcJNI.realm_rollback(rollbackPointer.ptr)
                        }
                        // Rethrowing inside the inner try sends e to the inner catch, which
                        // releases writer.i before propagating it; e2 differs from e only if the
                        // rollback throws.
                        throw e
                    } catch (e2: Throwable) {
                        mutex.f(null)
                        throw e2
                    }
                }
                mutex.f(null)
                // writer.V().l() runs only after a successful write and release.
                writer.V().l()
                val value = result
                // Managed objects are handed back as a frozen copy
                if (value is k7.a_2 && n0.d.y(value)) {
                    val frozenRealm = writer.V().d()
                    val frozenValue = result
                    if (frozenValue !is k7.a_2) {
                        throw IllegalArgumentException("Did not recognize type to be frozen: $frozenValue")
                    }
                    var frozen: Any? = frozenValue
                    // With no reference for the object, branch 3 returns null instead of the
                    // result.
                    val reference = y6.r1.b(frozenValue)
                    if (reference != null) {
                        val valid = n0.d.z(frozenValue)
                        if (valid) {
                            // realm_object_resolve_in writes the object's pointer in the frozen
                            // realm into resolved[0]; a zero leaves frozenReference null.
                            val resolved = longArrayOf(0L)
                            realmcJNI.realm_object_resolve_in(reference.e.ptr, frozenRealm.b.ptr, resolved)
                            val resolvedPointer = resolved[0]
                            var frozenReference: y6.q1_2? = null
                            if (resolvedPointer != 0L) {
                                frozenReference = y6.q1_2(
                                    reference.a, reference.b, frozenRealm, reference.d_3,
                                    LongPointerWrapper(resolvedPointer)
                                )
                            }
                            val checkedReference = frozenReference!!
                            val mediator = checkedReference.d_3
                            // A fresh instance of the reference's type comes from the mediator and
                            // is bound by y6.r1.c to the resolved pointer before it is returned.
                            val frozenObject = mediator.h(checkedReference.type)
                            y6.r1.c(frozenObject, checkedReference.c, mediator, checkedReference.type, checkedReference.e)
                            frozen = frozenObject
                        } else {
                            // An object failing n0.d.z throws g0.a_2(0) instead of being frozen.
                            throw g0.a_2(0)
                        }
                        return frozen
                    }
                    return null
                }
                return result
            }
        }
    }
}
