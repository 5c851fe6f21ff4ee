/*
 * Acts, depending on which constructor ran, as a listener for GDT interstitial and splash ads, as
 * a base-URL client builder and async call dispatcher, as a store of active resource references,
 * as annotation and class-data visitors, and as a crash-report body assembler. Each constructor
 * fills kind, owner, payload, extra and extraB with objects for its role, and every method casts
 * those fields back, so a method must be called only on an instance built by the matching
 * constructor or a cast throws ClassCastException. Ad callbacks treat kind 9 as interstitial and
 * any other kind as splash. The companion keeps one lazily created kind-13 instance whose fields
 * assemble() reads.
 */
package app.ads

import mapping.d0_2
import mapping.f

import android.app.Activity
import android.content.Context
import android.content.IntentFilter
import android.util.Log
import android.view.ViewGroup

import b9.m_2

import com.baidu.oauth.sdkbqt.view.WebViewActivity
import com.bytedance.sdk.component.utils.pl
import com.qq.e.ads.LiteAbstractAD
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError

import f1.g_2

import app.annotations.n_2
import app.annotations.o_2
import app.annotations.p_2
import app.annotations.r_2

import gc.n0_2

import h1.q_2
import h1.y_2

import i9.j_2

import interstitial.GdtInterstitialLoader

import java.io.InterruptedIOException
import java.lang.ref.ReferenceQueue
import java.util.ArrayDeque
import java.util.Collections
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

import listener.InterstitialAdListener

import mb.f0_2
import mb.x_2

import na.l_2

import o8.g0_2
import o8.s0_2
import o8.t0_2
import o8.v0_2

import org.json.JSONException

import platform.AdPlatform

import s9.a0_2
import s9.t_2
import s9.v_2

import splash.GdtSplashLoader

class AdEventHandler : f, p_2, n_2, o_2, UnifiedInterstitialADListener, SplashADListener {

    // Selects which of the merged roles this instance plays.
    @JvmField
    var kind: Int = 0

    /**
     * Role-dependent slot: the Activity for interstitials, the splash loader for splash ads, the
     * running-call deque for the dispatcher, the reference queue for the resource store, or the
     * converter list for build().
     */
    @JvmField
    var extra: Any? = null

    /**
     * Role-dependent slot: the interstitial listener, the splash container view, the call-adapter
     * list, the per-class lookup map, or the battery state for crash assembly.
     */
    @JvmField
    var extraB: Any? = null

    /**
     * Role-dependent slot: the interstitial loader, the splash callback, the ready-call deque, the
     * key-to-reference map, the parsed base URL, or the crash assembler cache.
     */
    @JvmField
    var payload: Any? = null

    /**
     * Role-dependent slot: the request id string for ads, the lazily created dispatch executor,
     * the output list for visitors, or the parent handler checked by isRecursion.
     */
    @JvmField
    var owner: Any? = null

    /**
     * Generic constructor that assigns all five fields as given; the other constructors set the
     * same fields in role-specific ways.
     */
    constructor(owner: Any?, payload: Any?, extra: Any?, extraB: Any?, kind: Int) {
        this.kind = kind
        this.owner = owner
        this.payload = payload
        this.extra = extra
        this.extraB = extraB
    }

    /**
     * Looks classId up in the map built by the kind-1 constructor and returns null when it is
     * absent; on a hit it runs the extra function on classId, ignores its result and combines the
     * resolver, the found entry, the payload value and source s0_2.a0.
     */
    override fun I(classId: n9.b): aa.e? {
        val classProto = (extraB as LinkedHashMap<*, *>)[classId] as j_2? ?: return null
        val nameResolver = owner as q2.b
        val metadataVersion = payload as j9.a_2
        (extra as d0_2).invoke(classId)
        val source: t0_2 = s0_2.a0
        return aa.e(nameResolver, classProto, metadataVersion, source)
    }

    override fun M(classId: n9.b?, name: n9.f?) {
        (owner as ArrayList<Any?>).add(s9.j_2(classId, name))
    }

    /**
     * Delegates to the q method of the loader's b_3 object, passing the payload list as the place
     * where results are collected.
     */
    override fun a(classId: n9.b?, source: t8.a_2?): n_2? {
        return ((extra as q2.b).b_3 as g9.e).q(classId, source, payload as ArrayList<Any?>)
    }

    /**
     * Synchronized because cleanupActiveReference edits the same map from another thread. A second
     * activation of the same key replaces the entry, and the replaced reference is detached by
     * nulling its c field and calling clear() on it.
     */
    @Synchronized
    fun activate(key: g_2, resource: y_2) {
        val reference = h1.b(key, resource, extra as ReferenceQueue<Any>)
        val previous = (payload as HashMap<Any?, Any?>).put(key, reference) as h1.b?
        if (previous != null) {
            previous.c = null
            previous.clear()
        }
    }

    /**
     * The URL is accepted only when its last path segment is empty, that is, when it ends in a
     * slash. For example, path /api/ splits into api and an empty segment and is kept, while /api
     * ends in api and throws.
     */
    fun setBaseUrl(baseUrl: String) {
        val builder = x_2()
        builder.c(null, baseUrl)
        val url = builder.a()
        val pathSegments = url.f
        if ("" != pathSegments[pathSegments.size - 1]) {
            throw IllegalArgumentException("baseUrl must end in /: $url")
        }
        payload = url
    }

    /**
     * Requires setBaseUrl to have run first. The call factory falls back to a new f0_2 when owner
     * was never set. Adapter order is caller-supplied first, then the platform defaults for the
     * callback executor. Converter order is gc.c_2(0), then the caller's, then the platform's. For
     * example, 2 caller converters and 3 defaults give capacity 2 + 1 + 3 = 6. Both lists are
     * wrapped as unmodifiable before being handed over.
     */
    fun build(): g9.e {
        val converterFactories = extra as ArrayList<Any?>
        if (payload == null) {
            throw IllegalStateException("Base URL required.")
        }
        val callFactory = owner as mb.d?
        val factory: mb.d = callFactory ?: f0_2()
        val callbackExecutor = n0_2.a
        val platform = n0_2.c
        val callAdapterFactories = extraB as ArrayList<Any?>
        val adapters = ArrayList<Any?>(callAdapterFactories)
        val defaultAdapters = platform.a(callbackExecutor)
        adapters.addAll(defaultAdapters)
        val defaultConverters = platform.b()
        val size = defaultConverters.size
        val capacity = converterFactories.size + 1 + size
        val converters = ArrayList<Any?>(capacity)
        converters.add(gc.c_2(0))
        converters.addAll(converterFactories)
        converters.addAll(defaultConverters)
        val baseUrl = payload as mb.y_2
        val unmodifiableConverters = Collections.unmodifiableList(converters)
        val unmodifiableAdapters = Collections.unmodifiableList(adapters)
        defaultAdapters.size
        return g9.e(factory, baseUrl, unmodifiableConverters, unmodifiableAdapters, callbackExecutor)
    }

    override fun d0(value: Any?) {
        (owner as ArrayList<Any?>).add(g9.e.a(payload as g9.e, extra as n9.f, value))
    }

    /**
     * The map entry is removed under the lock before anything else. The method then returns
     * without further work when the reference's b flag is false or its c value is already null.
     * Otherwise a new y_2 is built from the recovered value outside the lock and passed to the
     * extraB object's e method.
     */
    fun cleanupActiveReference(reference: h1.b) {
        val resource = synchronized(this) {
            (payload as HashMap<Any?, Any?>).remove(reference.a)
            if (!reference.b) {
                return
            }
            reference.c ?: return
        }
        val engineResource = y_2(resource, true, false, reference.a, extraB as q_2)
        (extraB as q_2).e(reference.a, engineResource)
    }

    /**
     * An AssertionError means the call was never in the given deque or was finished twice. On
     * success dispatchCalls runs at once, so a freed slot lets a waiting call start; for example,
     * with 64 running, one finishing leaves 63 and one ready call can be promoted.
     */
    fun finished(calls: ArrayDeque<Any?>, call: Any?) {
        synchronized(this) {
            if (!calls.remove(call)) {
                throw AssertionError("Call wasn't in-flight!")
            }
        }
        dispatchCalls()
    }

    /**
     * Undoes the counter increment made when dispatchCalls promoted this call, then removes it
     * from the running deque in extra.
     */
    fun asyncCallFinished(call: qb.f) {
        call.b.decrementAndGet()
        finished(extra as ArrayDeque<Any?>, call)
    }

    /**
     * Looks the class up through the memoizing function in extraB that the kind-12 constructor
     * created, keyed by both the id and the type-parameter list.
     */
    fun resolveClass(classId: n9.b, typeParametersCount: List<*>): o8.e {
        return (extraB as da.e).invoke(g0_2(classId, typeParametersCount)) as o8.e
    }

    /**
     * Walks the owner chain of handlers and returns true as soon as any link's payload equals
     * descriptor. For example, with this holding X and its parent holding Y, asking about Y fails
     * the first comparison, recurses into the parent and returns true, while asking about Z
     * reaches a null parent and returns false.
     */
    fun isRecursion(descriptor: v0_2?): Boolean {
        if (payload as v0_2 != descriptor) {
            val parent = owner as AdEventHandler?
            if (parent?.isRecursion(descriptor) != true) {
                return false
            }
        }
        return true
    }

    /**
     * Runs when a visited element ends; the three branches finish the kind-4, kind-5 and
     * argument-list visitors respectively.
     */
    override fun j() {
        when (kind) {
            // Empty annotation lists are never stored, so the loader's map only gains entries for
            // signatures that had annotations.
            4 -> {
                val annotations = payload as ArrayList<Any?>
                if (annotations.isNotEmpty()) {
                    ((extra as q2.b).c as HashMap<Any?, Any?>)[owner as r_2] = annotations
                }
            }
            // Finishes the nested visitor, then appends its result to the parent's list; single()
            // throws unless exactly one argument was collected.
            5 -> {
                (payload as g9.d).j()
                ((extra as AdEventHandler).owner as ArrayList<Any?>)
                    .add(s9.a_2((extraB as ArrayList<*>).single() as p8.b))
            }
            else -> {
                val visitor = extraB as g9.d
                val name = extra as n9.f?
                val elements = owner as ArrayList<*>
                // A null name records nothing. When the name matches a parameter, the collected
                // elements become a typed array value. Otherwise, only when the visitor's check
                // passes and the name is value, every class literal among the elements is added to
                // the visitor's targets.
                if (name != null) {
                    val parameter = t2.a_2.t(name, visitor.d)
                    if (parameter != null) {
                        val arguments = visitor.b
                        val values = l_2.d(elements)
                        val type = (parameter as r8.s0_2).type
                        arguments.put(name, a0_2(values, type))
                    } else if (visitor.c.m(visitor.e_3) && name.b() == "value") {
                        val classLiterals = elements.filterIsInstance<s9.a_2>()
                        val targets = visitor.f_3
                        for (literal in classLiterals) {
                            targets.add(literal.a as p8.b)
                        }
                    }
                }
            }
        }
    }

    /**
     * k, l, m, n and o all forward to the visitor stored in owner, which the kind-5 constructor
     * sets to the same visitor as payload.
     */
    override fun k(name: n9.f?, value: s9.f?) {
        (owner as g9.d).k(name, value)
    }

    override fun l(name: n9.f?, value: Any?) {
        (owner as g9.d).l(name, value)
    }

    override fun m(classId: n9.b?, name: n9.f?): n_2? {
        return (owner as g9.d).m(classId, name)
    }

    override fun n(name: n9.f?, enumClassId: n9.b?, enumEntryName: n9.f?) {
        (owner as g9.d).n(name, enumClassId, enumEntryName)
    }

    override fun n0(value: s9.f?) {
        (owner as ArrayList<Any?>).add(v_2(t_2(value)))
    }

    override fun o(name: n9.f?): o_2? {
        return (owner as g9.d).o(name)
    }

    /**
     * Kind 9 reports the click to the interstitial listener; any other kind reports it to the
     * splash callback through s. Both pass the request id kept in owner.
     */
    override fun onADClicked() {
        when (kind) {
            9 -> {
                Log.d("TAds", "gdt interstitial onADClicked")
                val adListener = extraB as InterstitialAdListener
                val ad = payload as GdtInterstitialLoader
                adListener.onAdClicked(AdPlatform.GDT, ad.slotId, owner as String)
            }
            else -> {
                Log.d("TAds", "gdt splash onADClicked")
                val callback = payload as mb.l_2
                val splashState = extra as GdtSplashLoader
                callback.s(AdPlatform.GDT, splashState.slotId as String, owner as String)
            }
        }
    }

    /**
     * After the listener is told, the SDK ad object is destroyed and its field cleared, so later
     * code finds no ad on this loader.
     */
    override fun onADClosed() {
        Log.d("TAds", "gdt interstitial onADClosed")
        val adListener = extraB as InterstitialAdListener
        val ad = payload as GdtInterstitialLoader
        adListener.onAdClosed(AdPlatform.GDT, ad.slotId, owner as String)
        val interstitialAd = ad.interstitialAd
        interstitialAd?.destroy()
        ad.interstitialAd = null
    }

    /**
     * Clearing splashAd after notifying stops later callbacks, such as onADExposure, from reading
     * ECPM from a dismissed ad.
     */
    override fun onADDismissed() {
        Log.d("TAds", "gdt splash onADDismissed")
        val callback = payload as mb.l_2
        val splashState = extra as GdtSplashLoader
        callback.t(AdPlatform.GDT, splashState.slotId as String, owner as String)
        splashState.splashAd = null
    }

    /**
     * Exposure is reported first, and ECPM second only while the ad object still exists. When the
     * extra info is null, the safe call yields null and toString() sends the text null as the
     * request-id argument.
     */
    override fun onADExposure() {
        when (kind) {
            9 -> {
                Log.d("TAds", "gdt interstitial onADExposure")
                val adListener = extraB as InterstitialAdListener
                val ad = payload as GdtInterstitialLoader
                val adPlatform = AdPlatform.GDT
                adListener.onAdExposed(adPlatform, ad.slotId, owner as String)
                val shownAd: LiteAbstractAD? = ad.interstitialAd
                if (shownAd != null) {
                    val requestId = owner as String
                    val slotId = ad.slotId
                    val ecpm = shownAd.getECPM().toString()
                    val extraInfo = shownAd.getExtraInfo()
                    adListener.onAdEcpm(adPlatform, slotId, requestId, ecpm, extraInfo?.get("request_id").toString())
                }
            }
            else -> {
                Log.d("TAds", "gdt splash onADExposure")
                val callback = payload as mb.l_2
                val splashState = extra as GdtSplashLoader
                val adPlatform = AdPlatform.GDT
                callback.u(adPlatform, splashState.slotId as String, owner as String)
                val shownAd: LiteAbstractAD? = splashState.splashAd as SplashAD?
                if (shownAd != null) {
                    val requestId = owner as String
                    val slotId = splashState.slotId as String
                    val ecpm = shownAd.getECPM().toString()
                    val extraInfo = shownAd.getExtraInfo()
                    callback.w(adPlatform, slotId, requestId, ecpm, extraInfo?.get("request_id").toString())
                }
            }
        }
    }

    override fun onADLeftApplication() {
        Log.d("TAds", "gdt interstitial onADLeftApplication")
    }

    /**
     * Reports the load and then shows the splash full screen in the container held in extraB; if
     * splashAd is already null, nothing is shown.
     */
    override fun onADLoaded(expireTimestamp: Long) {
        Log.d("TAds", "gdt splash onADLoaded $expireTimestamp")
        val callback = payload as mb.l_2
        val splashState = extra as GdtSplashLoader
        callback.B(AdPlatform.GDT, splashState.slotId as String, owner as String)
        val splashAd = splashState.splashAd as SplashAD?
        splashAd?.showFullScreenAd(extraB as ViewGroup)
    }

    override fun onADOpened() {
        Log.d("TAds", "gdt interstitial onADOpened")
    }

    override fun onADPresent() {
        Log.d("TAds", "gdt splash onADPresent")
    }

    /**
     * The ad is shown before the listener hears that it loaded, full screen or not depending on
     * the loader's fullScreen flag.
     */
    override fun onADReceive() {
        val activity = extra as Activity
        Log.d("TAds", "gdt interstitial onADReceive")
        val ad = payload as GdtInterstitialLoader
        if (ad.fullScreen) {
            ad.interstitialAd?.showFullScreenAD(activity)
        } else {
            ad.interstitialAd?.show(activity)
        }
        val adListener = extraB as InterstitialAdListener
        adListener.onAdLoaded(AdPlatform.GDT, ad.slotId, owner as String)
    }

    override fun onADTick(millisUntilFinished: Long) {}

    /**
     * For splash ads the finished flag ensures only the first failure is handled: the optional
     * callback is told using the loader's own request id, onComplete runs and the ad is dropped.
     * Repeated failures are only logged.
     */
    override fun onNoAD(error: AdError?) {
        when (kind) {
            9 -> {
                val code = error?.errorCode
                val message = error?.errorMsg
                Log.d("TAds", "gdt interstitial onNoAD error: $code $message")
                (payload as GdtInterstitialLoader).onLoadFailed(error?.errorCode, error?.errorMsg)
            }
            else -> {
                val code = error?.errorCode
                val message = error?.errorMsg
                Log.d("TAds", "gdt splash onNoAD error: $code $message")
                val splashState = extra as GdtSplashLoader
                val errorCode = error?.errorCode
                val errorMessage = error?.errorMsg
                if (!splashState.finished) {
                    splashState.finished = true
                    val callback = splashState.callback as mb.l_2?
                    if (callback != null) {
                        val slotId = splashState.slotId as String
                        val requestId = splashState.requestId as String
                        callback.A(AdPlatform.GDT, slotId, requestId, errorCode, errorMessage)
                    }
                    (splashState.onComplete as () -> Any?).invoke()
                    splashState.splashAd = null
                }
            }
        }
    }

    /**
     * Render failure is routed into the same failure path as onNoAD, with code 0.
     */
    override fun onRenderFail() {
        Log.d("TAds", "gdt interstitial onRenderFail")
        (payload as GdtInterstitialLoader).onLoadFailed(0, "onRenderFail")
    }

    override fun onRenderSuccess() {
        Log.d("TAds", "gdt interstitial onRenderSuccess")
    }

    override fun onVideoCached() {
        Log.d("TAds", "gdt interstitial onVideoCached")
    }

    /**
     * Moves calls from the ready deque in payload to the running deque in extra, stopping once 64
     * are running. A call is promoted only when its counter b is below 5, which it then
     * increments. Calls that are skipped stay queued for a later pass. Promoted calls are started
     * outside the lock.
     */
    fun dispatchCalls() {
        nb.b.a
        val executableCalls = ArrayList<qb.f>()
        synchronized(this) {
            val iterator = (payload as ArrayDeque<Any?>).iterator()
            while (iterator.hasNext()) {
                val call = iterator.next() as qb.f
                if ((extra as ArrayDeque<Any?>).size >= 64) {
                    break
                }
                if (call.b.get() < 5) {
                    iterator.remove()
                    call.b.incrementAndGet()
                    executableCalls.add(call)
                    (extra as ArrayDeque<Any?>).add(call)
                }
            }
            synchronized(this) {
                (extra as ArrayDeque<*>).size
                (extraB as ArrayDeque<*>).size
            }
        }
        val size = executableCalls.size
        for (i in 0 until size) {
            val call = executableCalls[i]
            // The executor is created on first use: no core threads, no upper bound and a
            // SynchronousQueue, so each task gets an idle or a new thread, and idle threads end
            // after 60 seconds.
            val executorService: Executor = synchronized(this) {
                if (owner as ExecutorService? == null) {
                    val unit = TimeUnit.SECONDS
                    val queue = SynchronousQueue<Runnable>()
                    val name = nb.b.h + " Dispatcher"
                    val threadFactory = nb.a_2(name, false)
                    owner = ThreadPoolExecutor(0, Int.MAX_VALUE, 60L, unit, queue, threadFactory)
                }
                owner as ExecutorService
            }
            val realCall = call.c
            nb.b.a
            try {
                try {
                    // After a successful submit, continue skips the finish step here.
                    executorService.execute(call)
                    continue
                } catch (e: RejectedExecutionException) {
                    val ioException = InterruptedIOException("executor rejected")
                    ioException.initCause(e)
                    realCall.j(ioException)
                    call.a.d(realCall, ioException)
                }
            } catch (e: Throwable) {
                realCall.a.a.asyncCallFinished(call)
                throw e
            }
            realCall.a.a.asyncCallFinished(call)
        }
    }

    /**
     * Parameter annotations are keyed by the member signature plus @ and the index; for example,
     * signature foo with index 2 gives foo@2. The list for that key is created on first use and
     * then shared, so the returned visitor appends into the map directly.
     */
    fun visitParameterAnnotation(index: Int, classId: n9.b?, source: t8.a_2?): g9.d {
        val signature = owner as r_2
        val parameterSignature = r_2(signature.a + "@" + index)
        val loader = extraB as q2.b
        val memberAnnotations = loader.c as HashMap<Any?, Any?>
        var annotations = memberAnnotations[parameterSignature] as MutableList<Any?>?
        if (annotations == null) {
            annotations = ArrayList()
            memberAnnotations[parameterSignature] = annotations
        }
        return (loader.b_3 as g9.e).q(classId, source, annotations)
    }

    /**
     * The arguments list is shared by the new visitor and the kind-5 wrapper, whose j() later
     * appends the single collected value to this handler's owner list.
     */
    override fun q0(classId: n9.b?): n_2 {
        val arguments = ArrayList<Any?>()
        val visitor = (payload as g9.e).p(classId, s0_2.a0, arguments)
        return AdEventHandler(visitor, this, arguments)
    }

    /**
     * Assemblers are created lazily and cached per crash type, with mode 0 for JAVA, 1 for ANR and
     * 2 for CUSTOM_JAVA. Any other type gets no assembler and the body comes back unchanged.
     */
    fun assemble(crashType: n2.f, body: w2.b): w2.b {
        val batteryState = extraB as d2.a_2
        val config = extra as u2.c_2
        val context = owner as Context
        val assemblers = payload as HashMap<Any?, Any?>
        var assembler = assemblers[crashType] as u2.a_2?
        if (assembler == null) {
            when (crashType) {
                n2.f.JAVA -> assembler = u2.a_2(n2.f.JAVA, context, config, batteryState, 0)
                n2.f.ANR -> assembler = u2.a_2(n2.f.ANR, context, config, batteryState, 1)
                n2.f.CUSTOM_JAVA -> assembler = u2.a_2(n2.f.CUSTOM_JAVA, context, config, batteryState, 2)
                else -> {}
            }
            if (assembler != null) {
                assemblers[crashType] = assembler
            }
        }
        if (assembler != null) {
            // Mode 0 adds app-log tags and version fields; mode 1 adds the process name; both then
            // pass the body and header to a.a_2.O. Mode 2 stops after attaching the header.
            when (assembler.f) {
                0 -> {
                    assembler.a(body)
                    body.a("app_count", 1)
                    body.a("magic_tag", "ss_app_log")
                    val params = n2.d.c.t()
                    // The app_version parameter is written as crash_version, and version_name is
                    // written as app_version.
                    if (params.containsKey("app_version")) {
                        body.a("crash_version", params["app_version"])
                    }
                    if (params.containsKey("version_name")) {
                        body.a("app_version", params["version_name"])
                    }
                    if (params.containsKey("version_code")) {
                        // Version codes are stored as integers when they parse; for example, 42
                        // becomes the number 42, while 1.0 fails parsing and is stored as the raw
                        // value.
                        try {
                            body.a("crash_version_code", Integer.parseInt(params["version_code"].toString()))
                        } catch (e: Exception) {
                            body.a("crash_version_code", params["version_code"])
                        }
                    }
                    if (params.containsKey("update_version_code")) {
                        try {
                            body.a(
                                "crash_update_version_code",
                                Integer.parseInt(params["update_version_code"].toString())
                            )
                        } catch (e: Exception) {
                            body.a("crash_update_version_code", params["update_version_code"])
                        }
                    }
                    val header = w2.a_2.c(assembler.b)
                    val headerJson = header.b
                    header.d(n2.d.c.t())
                    val deviceId = n2.d.a().I()
                    try {
                        headerJson.put("device_id", deviceId)
                    } catch (e: JSONException) {
                        pl.xj(e)
                    }
                    header.b(assembler.c.w())
                    body.a("header", headerJson)
                    a.a_2.O(body, header, assembler.a)
                }
                1 -> {
                    assembler.a(body)
                    val header = w2.a_2.c(assembler.b)
                    header.d(n2.d.c.t())
                    val deviceId = n2.d.a().I()
                    val headerJson = header.b
                    try {
                        headerJson.put("device_id", deviceId)
                    } catch (e: JSONException) {
                        pl.xj(e)
                    }
                    header.b(assembler.c.w())
                    body.a("header", headerJson)
                    body.a("process_name", n0.d.J())
                    a.a_2.O(body, header, assembler.a)
                }
                else -> {
                    assembler.a(body)
                    val header = w2.a_2.c(assembler.b)
                    header.d(n2.d.c.t())
                    val deviceId = n2.d.a().I()
                    val headerJson = header.b
                    try {
                        headerJson.put("device_id", deviceId)
                    } catch (e: JSONException) {
                        pl.xj(e)
                    }
                    header.b(assembler.c.w())
                    body.a("header", headerJson)
                }
            }
        }
        return body
    }

    /**
     * Both memoizing functions are created through the storage manager, and each is given this
     * handler together with a selector 0 or 1.
     */
    constructor(storageManager: da.l_2, module: o8.d0_2) {
        kind = 12
        owner = storageManager
        payload = module
        extra = storageManager.b(o8.f0_2(this, 0))
        extraB = storageManager.b(o8.f0_2(this, 1))
    }

    constructor(proto: i9.e0_2, nameResolver: q2.b, metadataVersion: j9.a_2, classSource: d0_2) {
        kind = 1
        owner = nameResolver
        payload = metadataVersion
        extra = classSource
        // Builds the map used by I(). associateBy keeps the last entry when two entries resolve to
        // the same key.
        extraB = proto.g.associateBy { com.bumptech.glide.d.v(nameResolver, (it as j_2).e) }
    }

    /**
     * Interstitial listener role; the callbacks guarded by kind 9 read these four fields.
     */
    constructor(ad: GdtInterstitialLoader, activity: Activity, adListener: InterstitialAdListener, requestId: String) {
        kind = 9
        payload = ad
        extra = activity
        extraB = adListener
        owner = requestId
    }

    /**
     * Splash listener role; every callback that does not see kind 9 reads these four fields.
     */
    constructor(container: ViewGroup, splashState: GdtSplashLoader, requestId: String, callback: mb.l_2) {
        kind = 10
        payload = callback
        extra = splashState
        owner = requestId
        extraB = container
    }

    constructor(activity: WebViewActivity, ownerValue: String, payloadValue: String, extraValue: String) {
        kind = 0
        extraB = activity
        owner = ownerValue
        payload = payloadValue
        extra = extraValue
    }

    /**
     * Collects annotations into payload until j() stores them under the signature.
     */
    constructor(loader: q2.b, signature: r_2) {
        kind = 4
        extraB = loader
        kind = 4
        extra = loader
        owner = signature
        payload = ArrayList<Any?>()
    }

    /**
     * Collects array elements into owner for the fallback branch of j().
     */
    constructor(loader: g9.e, name: n9.f?, visitor: g9.d) {
        kind = 6
        payload = loader
        extra = name
        extraB = visitor
        owner = ArrayList<Any?>()
    }

    constructor(visitor: g9.d, parent: AdEventHandler, arguments: ArrayList<*>) {
        kind = 5
        payload = visitor
        extra = parent
        extraB = arguments
        owner = visitor
    }

    /**
     * Builds a per-class lookup map keyed by resolved names, plus two lazily computed values
     * created through the class's storage manager.
     */
    constructor(classDescriptor: ca.i_2) {
        kind = 2
        extraB = classDescriptor
        owner = classDescriptor.e_3.t.associateBy {
            com.bumptech.glide.d.w(classDescriptor.l.b as k9.f, (it as i9.t_2).d_3)
        }
        val descriptor = extraB as ca.i_2
        payload = (descriptor.l.a as aa.j_2).a.c(m_2(3, this, descriptor))
        val storageManager = ((extraB as ca.i_2).l.a as aa.j_2).a
        val computation = aa.m_2(this, 3)
        extra = da.i_2(storageManager, computation)
    }

    /**
     * Kind 8 sets up the reference store and starts HandlerTask once on a single-thread executor.
     * Kind 11 creates the dispatcher's ready, running and third deques. Kind 13 is left empty for
     * initialize(). Any other kind gets the two lists used by build().
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            8 -> {
                val executor: Executor = Executors.newSingleThreadExecutor(h1.a_2())
                payload = HashMap<Any?, Any?>()
                extra = ReferenceQueue<Any>()
                owner = executor
                executor.execute(HandlerTask(this, 4))
            }
            11 -> {
                payload = ArrayDeque<Any?>()
                extra = ArrayDeque<Any?>()
                extraB = ArrayDeque<Any?>()
            }
            13 -> {}
            else -> {
                extra = ArrayList<Any?>()
                extraB = ArrayList<Any?>()
            }
        }
    }

    companion object {
        @Volatile
        @JvmField
        var instance: AdEventHandler? = null

        /**
         * Creates the shared instance only while none exists. Its payload, owner, extra and extraB
         * match the casts in assemble(). A failure to register the battery receiver is swallowed,
         * so the instance is still published with the battery state object.
         */
        @JvmStatic
        fun initialize(context: Context) {
            if (instance == null) {
                val handler = AdEventHandler(13)
                handler.payload = HashMap<Any?, Any?>()
                handler.owner = context
                handler.extra = u2.c_2(context)
                val batteryState = d2.a_2()
                try {
                    context.registerReceiver(
                        u2.e(batteryState, 0),
                        IntentFilter("android.intent.action.BATTERY_CHANGED")
                    )
                } catch (e: Throwable) {
                    // a failed receiver registration is ignored
                }
                handler.extraB = batteryState
                instance = handler
            }
        }
    }
}
