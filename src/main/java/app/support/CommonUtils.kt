/*
 * Collects unrelated static helpers in the companion of an abstract class. They cover SDK
 * start-up, which stores the application context and installs a process-wide uncaught-exception
 * handler, and report submission to a lazily created executor. They also cover bounded stack-trace
 * formatting, choosing a signature-checked activity intent, parsing expiry dates, approximating
 * Kotlin type arguments, reading class headers, wrapping keyframe parsers and loading drawables.
 * Shared state is the initialized flag, the volatile useAppCompatResources switch, and singletons
 * held on SdkState, CrashHandler and ReportExecutor. getStackTraceString hands off to
 * printStackTraceSafely, which recurses through printEnclosedStackTrace; approximateCapturedTypes
 * recurses into itself and rebuilds types through replaceTypeArguments; getDrawable tries
 * loadDrawableV7 before falling back.
 */
package app.support

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.text.TextUtils
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.binding.ContextBinding
import app.callback.CrashCallback
import app.crash.CrashHandler
import app.crash.ReportTask
import app.env.Environment
import app.report.ReportExecutor
import app.security.TrustedPackages
import app.thread.MainThread
import ea.a1_2
import ea.d1_2
import ea.h0_2
import ea.r0_2
import ea.x_2
import f8.k0_2
import app.annotations.h_2
import app.annotations.m_2
import h0.i_2
import l7.n_2
import mb.l_2
import mb.o_2
import o8.w0_2
import ua.c0_2
import v.k_2
import y6.f2_2
import java.io.Closeable
import java.io.PrintWriter
import java.io.StringWriter
import java.util.Arrays
import java.util.Calendar
import java.util.Collections
import java.util.GregorianCalendar
import java.util.IdentityHashMap
import java.util.Locale
import java.util.regex.Pattern

abstract class CommonUtils {

    abstract fun describe(): String

    companion object {
        /**
         * Set to true only at the end of a successful initialize call, under the class lock; once
         * it is true, later initialize calls return at once. A null context throws before the flag
         * is set, so a later call can still succeed.
         */
        @JvmField
        var initialized = false

        const val DEFAULT_VALUE = 0

        @Volatile
        @JvmField
        var useAppCompatResources = true

        @JvmField
        var reflectionData: u8.a_2? = null

        /**
         * Reads keyframes through f0.p_2.a with i_2.c() as the scale, f0.f.f as the value parser
         * and the flag true, and wraps them in b0.a_2 with second argument 3; parseScale,
         * parseGradientColor and parseInteger follow the same shape with other parsers, scales and
         * arguments.
         */
        @JvmStatic
        @Throws(f1.c_2::class)
        fun parsePoint(reader: g0.c_2, composition: k_2): b0.a_2 {
            return b0.a_2(f0.p_2.a(reader, composition, i_2.c(), f0.f.f, true), 3)
        }

        /**
         * The comparison is exact and case-sensitive: only "GET" and "HEAD" return false, so "get"
         * or "POST" return true.
         */
        @JvmStatic
        fun permitsRequestBody(method: String): Boolean {
            return method != "GET" && method != "HEAD"
        }

        /**
         * Builds one projection per argument, in argument order, and rebuilds type with them
         * through ea.c_2.p; each argument carries the type parameter in a, an in type in b and an
         * out type in c.
         */
        @JvmStatic
        fun replaceTypeArguments(type: x_2, arguments: ArrayList<ja.d>): x_2 {
            type.n0().size
            arguments.size
            val projections = arguments.map { argument ->
                val outType = argument.c
                val inType = argument.b
                val typeParameter: w0_2 = argument.a
                fa.e.a.b(inType, outType)
                // Equal in and out types, or a parameter declared IN, collapse to a single
                // projection of the in type; the other branches pick the out or in type with a
                // use-site variance, and a use-site variance equal to the parameter's declared
                // variance is written as INVARIANT.
                if (inType == outType || typeParameter.r() == d1_2.IN_VARIANCE) {
                    r0_2(inType)
                } else if (l8.i_2.D(inType) && typeParameter.r() != d1_2.IN_VARIANCE) {
                    r0_2(outType, if (d1_2.OUT_VARIANCE == typeParameter.r()) d1_2.INVARIANT else d1_2.OUT_VARIANCE)
                } else if (l8.i_2.w(outType) && outType.s0()) {
                    r0_2(inType, if (d1_2.IN_VARIANCE == typeParameter.r()) d1_2.INVARIANT else d1_2.IN_VARIANCE)
                } else {
                    r0_2(outType, if (d1_2.OUT_VARIANCE == typeParameter.r()) d1_2.INVARIANT else d1_2.OUT_VARIANCE)
                }
            }
            return ea.c_2.p(type, projections, null, 6)
        }

        /**
         * Passes block straight to c0_2.A with p7.i_2.a as the first argument and returns whatever
         * that call returns.
         */
        @JvmStatic
        fun runBlocking(block: Function2<Any?, Any?, Any?>): Any? {
            return c0_2.A(p7.i_2.a, block)
        }

        /**
         * Multiplies by one constant, rotates left 15 bits and multiplies by a second constant.
         * The products are formed as Long and truncated with toInt, which keeps the low 32 bits
         * exactly as Int overflow would, so equal inputs always give equal outputs.
         */
        @JvmStatic
        fun smear(hashCode: Int): Int {
            return (Integer.rotateLeft((hashCode * -862048943L).toInt(), 15) * 461845907L).toInt()
        }

        /**
         * Throws field a of an n_2 value; any other value, null included, returns normally.
         */
        @JvmStatic
        fun throwOnFailure(value: Any?) {
            if (value is n_2) {
                throw value.a
            }
        }

        @JvmStatic
        fun toHexString(value: Int): String {
            // Zero returns early, so the leading-zero loop below never strips every character.
            if (value == 0) {
                return "0"
            }
            val digits = bc.b.a
            // One character per 4-bit group, most significant first; masking with 0xf after the
            // arithmetic shift keeps negative values right, so -1 takes digits[15] eight times.
            // Example: 0x1A3 yields groups 0,0,0,0,0,1,A,3.
            val chars = charArrayOf(
                digits[value shr 28 and 0xf],
                digits[value shr 24 and 0xf],
                digits[value shr 20 and 0xf],
                digits[value shr 16 and 0xf],
                digits[value shr 12 and 0xf],
                digits[value shr 8 and 0xf],
                digits[value shr 4 and 0xf],
                digits[value and 0xf]
            )
            // Skip leading zeros
            var start = 0
            // For 0x1A3 the first five entries are '0', so start ends at 5 and the result is the
            // last three characters.
            while (start < 8 && chars[start] == '0') {
                start++
            }
            return chars.concatToString(start, 8)
        }

        /**
         * Each branch returns a freshly constructed f2_2; the single-element case wraps list[0] in
         * an array before addAll, and an empty list gives an empty f2_2.
         */
        @JvmStatic
        fun copyToList(list: List<*>): f2_2<Any?> {
            when (list.size) {
                0 -> return f2_2()
                1 -> {
                    val result = f2_2<Any?>()
                    result.addAll(arrayOf(list[0]))
                    return result
                }
                else -> {
                    val result = f2_2<Any?>()
                    result.addAll(list)
                    return result
                }
            }
        }

        /**
         * Returns the printed trace of throwable. A StackOverflowError anywhere near the top of
         * its cause chain switches to the frame-capped printer, so the resulting string stays
         * bounded.
         */
        @JvmStatic
        fun getStackTraceString(throwable: Throwable?): String {
            val stringWriter = StringWriter()
            val printWriter = PrintWriter(stringWriter)
            val result = try {
                // The loop examines throwable and at most 21 further causes (depth 0 to 20),
                // stopping at the first StackOverflowError or the end of the chain; a chain that
                // loops back on itself is also cut off by this depth limit.
                var depth = 0
                var current = throwable
                // Look up to 20 causes deep for a stack overflow, whose trace is printed in a bounded form
                while (current != null && current !is StackOverflowError && depth <= 20) {
                    current = current.cause
                    depth++
                }
                // Only a StackOverflowError found in the chain routes to printStackTraceSafely;
                // any other trace goes through the standard printStackTrace.
                if (current is StackOverflowError) {
                    printStackTraceSafely(throwable, printWriter)
                } else {
                    throwable!!.printStackTrace(printWriter)
                }
                stringWriter.toString()
            } catch (e: Exception) {
                // An Exception while printing, including the NullPointerException that a null
                // throwable causes at the !! above, gives an empty string. Any other Throwable is
                // rethrown after the writer is closed, and the writer is closed on every exit.
                printWriter.close()
                return ""
            } catch (e: Throwable) {
                printWriter.close()
                throw e
            }
            printWriter.close()
            return result
        }

        /**
         * Runs its body at most once: the class lock serializes callers and the initialized flag
         * turns later calls into no-ops. It stores the context and options in SdkState, sets up
         * Environment, optionally installs the crash handler, and then queues a DeferredTask on
         * the main thread.
         */
        @JvmStatic
        fun initialize(
            context: Context?,
            options: SdkOptions?,
            collectCrashes: Boolean,
            installCrashHandler: Boolean,
            deferredOption: Boolean
        ) {
            synchronized(CommonUtils::class.java) {
                if (initialized) {
                    return
                }
                if (context == null) {
                    throw IllegalArgumentException("context must be not null.")
                }
                var appContext: Context = context
                // A non-Application context is replaced by its application context, so an activity
                // or service passed in is not kept in SdkState or the binding.
                if (appContext !is Application) {
                    appContext = appContext.applicationContext
                }
                // The start time is recorded before anything else is stored, so it marks the start
                // of initialization.
                SdkState.startTime = System.currentTimeMillis()
                SdkState.context = appContext
                val binding = ContextBinding(17)
                binding.context = appContext
                binding.options = options
                SdkState.binding = binding
                Environment.init(appContext)
                // A handler is created and installed only when either flag is set and
                // CrashHandler.instance is still null. The callback below is attached only when
                // collectCrashes is true, so installCrashHandler alone installs a handler without
                // a callback set here.
                if (collectCrashes || installCrashHandler) {
                    if (CrashHandler.instance == null) {
                        val handler = CrashHandler()
                        val extraHandlers = HashSet<Thread.UncaughtExceptionHandler?>()
                        handler.extraHandlers = extraHandlers
                        handler.lastCrashTime = -1L
                        // The handler already installed becomes defaultHandler if that slot is
                        // empty, else it joins extraHandlers; the identity check keeps the new
                        // handler from being registered with itself.
                        val previousHandler = Thread.getDefaultUncaughtExceptionHandler()
                        if (previousHandler !== handler) {
                            Thread.setDefaultUncaughtExceptionHandler(handler)
                            if (handler.defaultHandler == null) {
                                handler.defaultHandler = previousHandler
                            } else {
                                extraHandlers.add(previousHandler)
                            }
                        }
                        CrashHandler.instance = handler
                    }
                    val crashHandler = CrashHandler.instance
                    if (collectCrashes) {
                        val callback = CrashCallback(12)
                        callback.context = appContext
                        crashHandler.callback = callback
                    }
                }
                // The flag is set before the DeferredTask is posted. The task runs later on the
                // main thread, after this lock is released, with deferredOption and the
                // application context.
                initialized = true
                MainThread.handler().post(DeferredTask(0, deferredOption, appContext))
            }
        }

        /**
         * Null is ignored, and any Throwable from close, Errors included, is discarded.
         */
        @JvmStatic
        fun closeQuietly(closeable: Closeable?) {
            if (closeable != null) {
                try {
                    closeable.close()
                } catch (e: Throwable) {
                    // ignored
                }
            }
        }

        /**
         * A null message does nothing. ReportExecutor.instance is created at most once through
         * double-checked locking on the class. The task then goes to ReportExecutor.executor, and
         * if that field is null the task is not run and no error is raised.
         */
        @JvmStatic
        fun submitReport(message: String?) {
            if (message != null) {
                if (ReportExecutor.instance == null) {
                    synchronized(ReportExecutor::class.java) {
                        if (ReportExecutor.instance == null) {
                            ReportExecutor.instance = ReportExecutor()
                        }
                    }
                }
                val task = ReportTask(message)
                ReportExecutor.executor?.execute(task)
            }
        }

        /**
         * Writes throwable in the standard layout but with bounded frame counts: its own frames,
         * then each suppressed throwable indented by a tab, then the cause chain, each trimmed
         * against its enclosing trace by printEnclosedStackTrace. The identity-based seen set
         * turns a repeated throwable into a circular-reference line instead of endless recursion.
         */
        @JvmStatic
        fun printStackTraceSafely(throwable: Throwable?, writer: PrintWriter) {
            if (throwable != null) {
                val printer = l_2(writer)
                val seen: MutableSet<Throwable> = Collections.newSetFromMap(IdentityHashMap<Throwable, Boolean>())
                seen.add(throwable)
                // Locking the writer keeps the whole trace contiguous when other threads print to
                // the same writer.
                synchronized(writer) {
                    printer.J(throwable)
                    val stackTrace = throwable.stackTrace
                    var printed = 0
                    for (element in stackTrace) {
                        // The check runs before each print, so frames 0 to 256 are written (257
                        // lines) before one line reports the rest; a 300-frame trace ends with
                        // "... skip 43 lines".
                        if (printed > 256) {
                            printer.J("\t... skip " + (stackTrace.size - printed) + " lines")
                            break
                        }
                        printer.J("\tat $element")
                        printed++
                    }
                    for (suppressed in throwable.suppressed) {
                        printEnclosedStackTrace(suppressed, printer, stackTrace, "Suppressed: ", "\t", seen)
                    }
                    val cause = throwable.cause
                    if (cause != null) {
                        printEnclosedStackTrace(cause, printer, stackTrace, "Caused by: ", "", seen)
                    }
                }
            }
        }

        /**
         * Prints one suppressed or cause throwable under its caption and prefix. It then recurses
         * into its own suppressed throwables with the prefix plus a tab and into its cause with
         * the same prefix, passing its own trace as the new enclosing trace.
         */
        @JvmStatic
        fun printEnclosedStackTrace(
            throwable: Throwable,
            printer: l_2,
            enclosingTrace: Array<StackTraceElement>,
            caption: String,
            prefix: String,
            seen: MutableSet<Throwable>
        ) {
            // Repeats are decided by identity, not equals, because seen is backed by an
            // IdentityHashMap.
            if (seen.contains(throwable)) {
                printer.J("\t[CIRCULAR REFERENCE:$throwable]")
                return
            }
            seen.add(throwable)
            val trace = throwable.stackTrace
            // Both traces are capped at 256 frames before comparing, so frames beyond that are
            // neither printed nor matched.
            val traceSize = Math.min(trace.size, 256)
            val enclosingSize = Math.min(enclosingTrace.size, 256)
            // Frames shared with the enclosing trace are not printed again
            var last = traceSize - 1
            var enclosingLast = enclosingSize - 1
            // Example: a 10-frame trace whose last 3 frames equal the last 3 of an 8-frame
            // enclosing trace ends with last = 6, so frames 0 to 6 are printed and framesInCommon
            // = 3 gives "... 3 more".
            while (last >= 0 && enclosingLast >= 0 && trace[last] == enclosingTrace[enclosingLast]) {
                last--
                enclosingLast--
            }
            val framesInCommon = traceSize - 1 - last
            printer.J(prefix + caption + throwable)
            for (i in 0..last) {
                printer.J(prefix + "\tat " + trace[i])
            }
            // Only a trace longer than 256 frames reports the cut, e.g. 300 frames gives "... skip
            // 44 lines".
            if (traceSize < trace.size) {
                printer.J("\t... skip " + (trace.size - traceSize) + " lines")
            }
            if (framesInCommon != 0) {
                printer.J(prefix + "\t... " + framesInCommon + " more")
            }
            for (suppressed in throwable.suppressed) {
                printEnclosedStackTrace(suppressed, printer, trace, "Suppressed: ", prefix + "\t", seen)
            }
            val cause = throwable.cause
            if (cause != null) {
                printEnclosedStackTrace(cause, printer, trace, "Caused by: ", prefix, seen)
            }
        }

        /**
         * Returns the candidate whose package matches the earliest key of preferred. A candidate
         * must resolve for the action, be callable under its declared permission, and come from
         * another package whose k0_2.d value equals the value stored for a matching pattern in
         * TrustedPackages.signatures. Returns null when nothing resolves, no candidate matches a
         * preferred pattern, or any Throwable occurs.
         */
        @JvmStatic
        fun findVerifiedIntent(context: Context, preferred: LinkedHashMap<*, *>, alternate: Boolean): Intent? {
            val action = k0_2.o(if (alternate) "" else "")
            val resolved = context.packageManager.queryIntentActivities(Intent(action), 32)
            if (resolved != null && resolved.size != 0) {
                val candidates = ArrayList<Intent>()
                try {
                    for (info in resolved) {
                        val activityInfo = info.activityInfo
                        val permission = activityInfo.permission
                        val intent = Intent(action)
                        intent.setClassName(activityInfo.packageName, activityInfo.name)
                        intent.addFlags(32)
                        // A non-empty permission the caller does not hold (any result other than
                        // 0, the granted value) drops that activity.
                        if (!TextUtils.isEmpty(permission) && context.checkCallingOrSelfPermission(permission) != 0) {
                            continue
                        }
                        val packageName = intent.component!!.packageName
                        if (TextUtils.isEmpty(packageName)) {
                            continue
                        }
                        @Suppress("UNCHECKED_CAST")
                        val signatures = TrustedPackages.signatures as Map<String, String>
                        val signature = k0_2.d(context, packageName)
                        if (TextUtils.isEmpty(signature)) {
                            continue
                        }
                        // Accept only packages whose signing certificate matches the expected one
                        for (pattern in signatures.keys) {
                            // Patterns are tried in the map's key order. A pattern whose regex
                            // matches but whose stored value differs does not stop the search; the
                            // first full match ends it and adds the intent only when it belongs to
                            // a package other than the caller's own.
                            if (Pattern.matches(pattern, packageName) && signature == signatures[pattern]) {
                                if (context.packageName != intent.component!!.packageName) {
                                    candidates.add(intent)
                                }
                                break
                            }
                        }
                    }
                    @Suppress("UNCHECKED_CAST")
                    for (pattern in preferred.keys as Set<String>) {
                        for (intent in candidates) {
                            val packageName = intent.component!!.packageName
                            if (!TextUtils.isEmpty(packageName) && Pattern.matches(pattern, packageName)) {
                                return intent
                            }
                        }
                    }
                } catch (e: Throwable) {
                    // Any failure, including a cast error on either map, goes to
                    // com.bumptech.glide.d.e and the method falls through to null.
                    com.bumptech.glide.d.e(e)
                }
            }
            return null
        }

        /**
         * Returns a pair whose a field serves as the lower approximation and b as the upper,
         * computed recursively. The k case combines both parts from l and D; a captured
         * constructor (r9.b) is replaced by its projection; a parameterized type has each argument
         * approximated and is rebuilt through replaceTypeArguments. Any other type approximates to
         * itself in both slots.
         */
        @JvmStatic
        fun approximateCapturedTypes(type: x_2): ja.a_2 {
            if (ea.c_2.k(type)) {
                val lowerBounds = approximateCapturedTypes(ea.c_2.l(type))
                val upperBounds = approximateCapturedTypes(ea.c_2.D(type))
                val lower = ea.c_2.h(ea.c_2.e(ea.c_2.l(lowerBounds.a as x_2), ea.c_2.D(upperBounds.a as x_2)), type)
                val upper = ea.c_2.h(ea.c_2.e(ea.c_2.l(lowerBounds.b as x_2), ea.c_2.D(upperBounds.b as x_2)), type)
                return ja.a_2(lower, upper)
            }
            val constructor = type.q0()
            if (type.q0() is r9.b) {
                val typeProjection = (constructor as r9.b).a()
                val projectionType: x_2 = typeProjection.type
                val projectedType = a1_2.h(projectionType, type.s0())
                // Projection kind ordinal 1 puts the projected type lower and x(type).n() upper,
                // and ordinal 2 puts x(type).m() lower and the projected type upper; a1_2.h with
                // s0() carries the nullability of type over.
                when (typeProjection.b().ordinal) {
                    1 -> return ja.a_2(projectedType, a8.a_2.x(type).n())
                    2 -> return ja.a_2(a1_2.h(a8.a_2.x(type).m(), type.s0()), projectedType)
                    else -> throw AssertionError("Only nontrivial projections should have been captured, not: $typeProjection")
                }
            }
            // Arguments are handled only when their count equals the constructor's parameter
            // count; a mismatch or an empty argument list falls through to returning type
            // unchanged.
            if (!type.n0().isEmpty() && type.n0().size == constructor.parameters.size) {
                val lowerArguments = ArrayList<ja.d>()
                val upperArguments = ArrayList<ja.d>()
                for ((projection, parameter) in type.n0().zip(constructor.parameters)) {
                    // An argument for which a() holds counts as OUT_VARIANCE and is copied
                    // unchanged into both lists. Otherwise ea.w0_2.b combines declared and
                    // use-site variance: ordinal 0 uses the projected type as both in and out, 1
                    // uses n() as out, and 2 uses m() as in.
                    val variance = if (projection.a()) d1_2.OUT_VARIANCE else ea.w0_2.b(parameter.r(), projection.b())
                    val argument = when (variance.ordinal) {
                        0 -> ja.d(parameter, projection.type, projection.type)
                        1 -> ja.d(parameter, projection.type, u9.d.e(parameter).n())
                        2 -> ja.d(parameter, u9.d.e(parameter).m(), projection.type)
                        else -> throw g0.a_2(0)
                    }
                    if (projection.a()) {
                        lowerArguments.add(argument)
                        upperArguments.add(argument)
                        continue
                    }
                    // The bounds cross over: the lower argument takes the upper approximation of
                    // the in type and the lower of the out type, and the upper argument takes the
                    // reverse.
                    val inBounds = approximateCapturedTypes(argument.b)
                    val inLower = inBounds.a as x_2
                    val inUpper = inBounds.b as x_2
                    val outBounds = approximateCapturedTypes(argument.c)
                    val outLower = outBounds.a as x_2
                    val outUpper = outBounds.b as x_2
                    val typeParameter = argument.a
                    lowerArguments.add(ja.d(typeParameter, inUpper, outLower))
                    upperArguments.add(ja.d(typeParameter, inLower, outUpper))
                }
                // A lower argument whose in type is not a subtype of its out type has no valid approximation
                val hasInconsistentArgument = lowerArguments.any { !fa.e.a.b(it.b, it.c) }
                // When any lower argument fails the check, the whole lower result becomes
                // x(type).m(); the upper result is always rebuilt.
                val lower = if (hasInconsistentArgument) a8.a_2.x(type).m() else replaceTypeArguments(type, lowerArguments)
                val upper = replaceTypeArguments(type, upperArguments)
                return ja.a_2(lower, upper)
            }
            return ja.a_2(type, type)
        }

        /**
         * Compares byteCount bytes from each offset and stops at the first difference; a byteCount
         * of 0 returns true. No bounds are checked here, so an index outside either array throws
         * ArrayIndexOutOfBoundsException.
         */
        @JvmStatic
        fun rangeEquals(aOffset: Int, a: ByteArray, bOffset: Int, b: ByteArray, byteCount: Int): Boolean {
            for (i in 0 until byteCount) {
                if (a[i + aOffset] != b[i + bOffset]) {
                    return false
                }
            }
            return true
        }

        /**
         * Only with needBoxedType set and a g9.l_2 whose i is non-null does it build a new value
         * through h_2.d from the internal name v9.b.b(i.d).d(); every other input is returned as
         * given. With needBoxedType true, an input that is not an m_2 throws ClassCastException.
         */
        @JvmStatic
        fun boxTypeIfNeeded(possiblyPrimitiveType: Any, needBoxedType: Boolean): Any {
            if (needBoxedType) {
                val jvmType = possiblyPrimitiveType as m_2
                if (jvmType is g9.l_2) {
                    val primitiveType = jvmType.i
                    if (primitiveType != null) {
                        val internalName = v9.b.b(primitiveType.d).d()
                        return h_2.d(internalName)
                    }
                }
            }
            return possiblyPrimitiveType
        }

        @JvmStatic
        fun checkOffsetAndCount(size: Long, offset: Long, byteCount: Long) {
            // OR-ing offset and byteCount is negative when either is negative, because the sign
            // bit survives. Comparing size - offset with byteCount avoids the overflow offset +
            // byteCount could hit. Example: size 10, offset 4, byteCount 7 gives 6 < 7 and throws;
            // byteCount 6 passes.
            if ((offset or byteCount) < 0L || offset > size || size - offset < byteCount) {
                throw ArrayIndexOutOfBoundsException("size=$size offset=$offset byteCount=$byteCount")
            }
        }

        /**
         * Only the upper limit is checked: a toIndex equal to size passes, and a negative toIndex
         * is not rejected here.
         */
        @JvmStatic
        fun checkToIndex(toIndex: Int, size: Int) {
            if (toIndex > size) {
                throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
            }
        }

        /**
         * Reads the class's declared annotations into an h9.f reader, then builds an h9.b header
         * and a t8.c_2 for klass. It returns null when the reader never received both g and a, or
         * when d is missing for kinds that need it.
         */
        @JvmStatic
        fun createReflectKotlinClass(klass: Class<*>): t8.c_2? {
            // Every reader field is reset before scanning, so each run starts from the same state.
            val headerReader = h9.f()
            headerReader.a = null
            headerReader.b = null
            headerReader.c = 0
            headerReader.d = null
            headerReader.e = null
            headerReader.f = null
            headerReader.g = null
            headerReader.h = null
            for (annotation in klass.declaredAnnotations) {
                val annotationType = toJavaClass(annotationKClass(annotation))
                val classId = u8.d.a(annotationType)
                val fqName = classId.a()
                // The annotation named x8.x_2.a is read with visitor mode 0 and x8.x_2.o with mode
                // 1. Any other annotation is looked up in h9.f.j only while h9.f.i is false and no
                // kind is set yet, so the first known entry fixes g and later ones are skipped.
                val visitor: h9.d? = if (fqName == x8.x_2.a) {
                    h9.d(headerReader, 0)
                } else if (fqName == x8.x_2.o) {
                    h9.d(headerReader, 1)
                } else if (!h9.f.i && headerReader.g == null) {
                    val kind = h9.f.j[classId] as h9.a_2?
                    if (kind != null) {
                        headerReader.g = kind
                        h9.d(headerReader, 2)
                    } else {
                        null
                    }
                } else {
                    null
                }
                if (visitor != null) {
                    k0_2.T(visitor, annotation, annotationType)
                }
            }
            if (headerReader.g == null || headerReader.a == null) {
                return null
            }
            // The 8 bit of c selects the second argument of m9.f. When b(m9.f.g) is false, d is
            // moved to f and cleared instead of rejected; when it is true, CLASS, FILE_FACADE and
            // MULTIFILE_CLASS_PART kinds with no d return null.
            val metadataVersion = m9.f(headerReader.a, (headerReader.c and 8) != 0)
            if (!metadataVersion.b(m9.f.g)) {
                headerReader.f = headerReader.d
                headerReader.d = null
            } else {
                val kind = headerReader.g
                if ((kind == h9.a_2.CLASS || kind == h9.a_2.FILE_FACADE || kind == h9.a_2.MULTIFILE_CLASS_PART)
                    && headerReader.d == null
                ) {
                    return null
                }
            }
            val strings = headerReader.h
            if (strings != null) {
                m9.a_2.a(strings)
            }
            val header = h9.b(
                headerReader.g,
                metadataVersion,
                headerReader.d,
                headerReader.f,
                headerReader.e,
                headerReader.b,
                headerReader.c
            )
            return t8.c_2(klass, header)
        }

        /**
         * Wraps exception in a new n_2, the only kind of value throwOnFailure rethrows from.
         */
        @JvmStatic
        fun createFailure(exception: Throwable): n_2 {
            return n_2(exception)
        }

        /**
         * Maps the m() of each g() entry of from to a8.a_2.e of the entry of to at the same
         * position. zip stops at the shorter list, and when two keys are equal toMap keeps the
         * later value; the map goes to h0_2 with 1.
         */
        @JvmStatic
        fun createMappedTypeParametersSubstitution(from: o8.e, to: o8.e): h0_2 {
            from.g().size
            to.g().size
            val fromConstructors = from.g().map { it.m() }
            val toTypes = to.g().map { a8.a_2.e(it.f()) }
            val map = fromConstructors.zip(toTypes).toMap()
            return h0_2(map, 1)
        }

        /**
         * Returns the first index in [pos, limit) whose class matches the request: with invert
         * false the first date character, with invert true the first delimiter. It returns limit
         * when none is found or pos >= limit. Date characters are digits, ASCII letters, ':',
         * control characters other than tab, and chars from 0x7f up. Example on "09 Jun": invert
         * false from 0 gives 0, invert true from 1 gives 2.
         */
        @JvmStatic
        fun dateCharacterOffset(input: String, pos: Int, limit: Int, invert: Boolean): Int {
            for (i in pos until limit) {
                val c = input[i]
                val dateCharacter = c < ' ' && c != '\t' || c >= '\u007f' || c in '0'..'9' ||
                    c in 'a'..'z' || c in 'A'..'Z' || c == ':'
                if (dateCharacter == !invert) {
                    return i
                }
            }
            return limit
        }

        /**
         * Casts the decoder's serializersModule to kb.a_2, which throws ClassCastException for any
         * other module, then hands className (possibly null) and the serializer's base class a to
         * hb.d1_2.k.
         */
        @JvmStatic
        fun throwSubtypeNotRegistered(serializer: db.e, decoder: gb.c_2, className: String?) {
            val serializersModule = decoder.serializersModule
            val baseClass = serializer.a
            serializersModule as kb.a_2
            hb.d1_2.k(className, baseClass)
        }

        /**
         * After the same module cast, it calls baseClass.l(value) and names the value's runtime
         * class by n(), falling back to toString() when n() is null, before handing the name to
         * hb.d1_2.k.
         */
        @JvmStatic
        fun throwSubtypeNotRegistered(serializer: db.e, encoder: gb.f, value: Any) {
            val serializersModule = encoder.serializersModule
            val baseClass = serializer.a
            serializersModule as kb.a_2
            baseClass.l(value)
            val actualClass = kotlin.jvm.internal.j0.a.b(value.javaClass)
            val simpleName = actualClass.n()
            hb.d1_2.k(simpleName ?: actualClass.toString(), baseClass)
        }

        /**
         * The cast to java.lang.annotation.Annotation exposes annotationType(), which gives the
         * annotation interface rather than the proxy class; that interface is then converted with
         * toKotlinClass.
         */
        @JvmStatic
        fun annotationKClass(annotation: Annotation): f8.d {
            val type = (annotation as java.lang.annotation.Annotation).annotationType()
            return toKotlinClass(type)
        }

        /**
         * When bit 1 of mask is set, kindFilter is ignored and x9.f.m is used instead; x9.k_2.b is
         * always the second argument to scope.d.
         */
        @JvmStatic
        fun getContributedDescriptorsDefault(scope: x9.p_2, kindFilter: x9.f?, mask: Int): Collection<*> {
            val filter = if ((mask and 1) != 0) x9.f.m else kindFilter
            return scope.d(filter, x9.k_2.b)
        }

        /**
         * Tries loadDrawableV7 while useAppCompatResources is true. NoClassDefFoundError turns
         * that switch off for all later calls and falls through. IllegalStateException is rethrown
         * when both contexts share a package name, and otherwise ContextCompat loads the drawable.
         * Resources.NotFoundException falls through to ResourcesCompat, which uses theme or, when
         * theme is null, targetContext's theme.
         */
        @JvmStatic
        fun getDrawable(ourContext: Context, targetContext: Context, id: Int, theme: Resources.Theme?): Drawable? {
            try {
                if (useAppCompatResources) {
                    return loadDrawableV7(targetContext, id, theme)
                }
            } catch (e: NoClassDefFoundError) {
                useAppCompatResources = false
            } catch (e: IllegalStateException) {
                if (ourContext.packageName == targetContext.packageName) {
                    throw e
                }
                return ContextCompat.getDrawable(targetContext, id)
            } catch (e: Resources.NotFoundException) {
                // fall back to the framework loader below
            }
            val resolvedTheme = theme ?: targetContext.theme
            return ResourcesCompat.getDrawable(targetContext.resources, id, resolvedTheme)
        }

        /**
         * Casts to kotlin.jvm.internal.f, so any other f8.d implementation throws
         * ClassCastException; toJavaObjectType and toJavaPrimitiveType rely on the same cast.
         */
        @JvmStatic
        fun toJavaClass(kClass: f8.d): Class<*> {
            return (kClass as kotlin.jvm.internal.f).c() as Class<*>
        }

        /**
         * Primitive classes map to their wrapper class, e.g. int to java.lang.Integer;
         * non-primitive classes are returned as they are.
         */
        @JvmStatic
        fun toJavaObjectType(kClass: f8.d): Class<*> {
            val jClass = (kClass as kotlin.jvm.internal.f).c()
            if (!jClass.isPrimitive) {
                return jClass
            }
            return when (jClass.name) {
                "double" -> java.lang.Double::class.java
                "int" -> java.lang.Integer::class.java
                "byte" -> java.lang.Byte::class.java
                "char" -> java.lang.Character::class.java
                "long" -> java.lang.Long::class.java
                "void" -> java.lang.Void::class.java
                "boolean" -> java.lang.Boolean::class.java
                "float" -> java.lang.Float::class.java
                "short" -> java.lang.Short::class.java
                else -> jClass
            }
        }

        /**
         * Reverses toJavaObjectType for the nine wrapper classes, e.g. java.lang.Integer to int; a
         * primitive class is returned as it is and any other class gives null.
         */
        @JvmStatic
        fun toJavaPrimitiveType(kClass: f8.d): Class<*>? {
            val jClass = (kClass as kotlin.jvm.internal.f).c()
            if (jClass.isPrimitive) {
                return jClass
            }
            return when (jClass.name) {
                "java.lang.Integer" -> java.lang.Integer.TYPE
                "java.lang.Float" -> java.lang.Float.TYPE
                "java.lang.Short" -> java.lang.Short.TYPE
                "java.lang.Character" -> java.lang.Character.TYPE
                "java.lang.Boolean" -> java.lang.Boolean.TYPE
                "java.lang.Byte" -> java.lang.Byte.TYPE
                "java.lang.Long" -> java.lang.Long.TYPE
                "java.lang.Void" -> java.lang.Void.TYPE
                "java.lang.Double" -> java.lang.Double.TYPE
                else -> null
            }
        }

        @JvmStatic
        fun toKotlinClass(jClass: Class<*>): f8.d {
            return kotlin.jvm.internal.j0.a.b(jClass)
        }

        /**
         * With a theme, the context is wrapped so AppCompatResources resolves theme attributes
         * against it, and the theme's own resource configuration is applied to the wrapper.
         * applyOverrideConfiguration must run before the wrapper's resources are first used, which
         * is why it directly follows construction; without a theme the context is used directly.
         */
        @JvmStatic
        fun loadDrawableV7(context: Context, id: Int, theme: Resources.Theme?): Drawable? {
            var drawableContext = context
            if (theme != null) {
                val wrapper = ContextThemeWrapper(context, theme)
                wrapper.applyOverrideConfiguration(theme.resources.configuration)
                drawableContext = wrapper
            }
            return AppCompatResources.getDrawable(drawableContext, id)
        }

        /**
         * Uses scale 1.0, parser f0.f.b, flag false and second argument 0, unlike parsePoint,
         * which scales by i_2.c().
         */
        @JvmStatic
        @Throws(f1.c_2::class)
        fun parseScale(reader: g0.c_2, composition: k_2): b0.a_2 {
            return b0.a_2(f0.p_2.a(reader, composition, 1.0f, f0.f.b, false), 0)
        }

        /**
         * Scans date-character tokens up to limit and fills each field from the first token
         * matching its pattern: time (o_2.m), day of month (o_2.l), month (o_2.k), year (o_2.j). A
         * missing or out-of-range field throws IllegalArgumentException through require. The
         * result is milliseconds from a non-lenient GregorianCalendar built with nb.b.f.
         */
        @JvmStatic
        fun parseExpires(limit: Int, input: String): Long {
            var pos = dateCharacterOffset(input, 0, limit, false)
            val matcher = o_2.m.matcher(input)
            var year = -1
            var hour = -1
            var dayOfMonth = -1
            var month = -1
            var minute = -1
            var second = -1
            // Each pass takes the token from pos up to the next delimiter. Once a field is filled
            // its pattern is no longer tried, so a second time-like token is tested against the
            // remaining patterns only.
            while (pos < limit) {
                val end = dateCharacterOffset(input, pos + 1, limit, true)
                matcher.region(pos, end)
                if (hour == -1 && matcher.usePattern(o_2.m).matches()) {
                    hour = matcher.group(1).toInt()
                    minute = matcher.group(2).toInt()
                    second = matcher.group(3).toInt()
                } else if (dayOfMonth == -1 && matcher.usePattern(o_2.l).matches()) {
                    dayOfMonth = matcher.group(1).toInt()
                } else if (month == -1 && matcher.usePattern(o_2.k).matches()) {
                    val monthString = matcher.group(1).lowercase(Locale.US)
                    // Month names sit four characters apart in the pattern
                    month = o_2.k.pattern().indexOf(monthString) / 4
                } else if (year == -1 && matcher.usePattern(o_2.j).matches()) {
                    year = matcher.group(1).toInt()
                }
                pos = dateCharacterOffset(input, end + 1, limit, false)
            }
            // Two-digit years are widened: 70 to 99 become 1970 to 1999 and 0 to 69 become 2000 to
            // 2069, so "94" gives 1994 and "05" gives 2005, while a four-digit year passes
            // unchanged.
            if (year in 70..99) {
                year += 1900
            }
            if (year in 0..69) {
                year += 2000
            }
            // A year below 1601 is rejected even after widening, and so is any field still at -1.
            require(year >= 1601)
            require(month != -1)
            require(dayOfMonth in 1..31)
            require(hour in 0..23)
            require(minute in 0..59)
            require(second in 0..59)
            val calendar = GregorianCalendar(nb.b.f)
            // Non-lenient mode makes an impossible date, such as day 31 of a 30-day month, throw
            // when timeInMillis is read instead of rolling over into the next month.
            calendar.isLenient = false
            calendar.set(Calendar.YEAR, year)
            // The month is reduced by one before it is stored, since Calendar.MONTH counts from
            // zero.
            calendar.set(Calendar.MONTH, month - 1)
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
            calendar.set(Calendar.HOUR_OF_DAY, hour)
            calendar.set(Calendar.MINUTE, minute)
            calendar.set(Calendar.SECOND, second)
            calendar.set(Calendar.MILLISECOND, 0)
            return calendar.timeInMillis
        }

        /**
         * With isDp the values are scaled by i_2.c(), otherwise by 1.0; this reader is a g0.b,
         * unlike the g0.c_2 readers of the other parsers.
         */
        @JvmStatic
        @Throws(f1.c_2::class)
        fun parseFloat(reader: g0.b, composition: k_2, isDp: Boolean): b0.b {
            return b0.b(f0.p_2.a(reader, composition, if (isDp) i_2.c() else 1.0f, f0.f.c, false), 0)
        }

        /**
         * Parses keyframes with a d2.a_2 parser told the number of points, then gives each
         * keyframe's start and end the same array of stop positions.
         */
        @JvmStatic
        @Throws(f1.c_2::class)
        fun parseGradientColor(reader: g0.c_2, composition: k_2, points: Int): b0.a_2 {
            val parser = d2.a_2()
            parser.a = points
            val keyframes = f0.p_2.a(reader, composition, 1.0f, parser, false)
            for (i in 0 until keyframes.size) {
                var keyframe = keyframes[i] as i0.a_2
                val start = keyframe.b as c0.c_2?
                val end = keyframe.c as c0.c_2?
                if (start != null && end != null) {
                    val startPositions = start.a
                    val endPositions = end.a
                    // Both ends need the same stop positions: merge them into one sorted, distinct set
                    if (startPositions.size != endPositions.size) {
                        // Example: start positions [0, 0.5, 1] and end positions [0, 1] merge to
                        // [0, 0, 0.5, 1, 1], dedupe to [0, 0.5, 1], and both ends are rebuilt with
                        // b(positions). Equal-sized arrays are left alone even when their values
                        // differ, and a keyframe with a null end stays unchanged.
                        val total = startPositions.size + endPositions.size
                        val merged = FloatArray(total)
                        System.arraycopy(startPositions, 0, merged, 0, startPositions.size)
                        System.arraycopy(endPositions, 0, merged, startPositions.size, endPositions.size)
                        Arrays.sort(merged)
                        // NaN compares unequal to every value, so the first merged value is always
                        // kept.
                        var last = Float.NaN
                        var count = 0
                        for (j in 0 until total) {
                            val value = merged[j]
                            if (value != last) {
                                merged[count] = value
                                count++
                                last = merged[j]
                            }
                        }
                        val positions = Arrays.copyOfRange(merged, 0, count)
                        keyframe = i0.a_2(start.b(positions), end.b(positions))
                    }
                }
                keyframes.set(i, keyframe)
            }
            return b0.a_2(keyframes, 1)
        }

        /**
         * Uses scale 1.0, parser f0.f.d, flag false and second argument 2.
         */
        @JvmStatic
        @Throws(f1.c_2::class)
        fun parseInteger(reader: g0.b, composition: k_2): b0.a_2 {
            return b0.a_2(f0.p_2.a(reader, composition, 1.0f, f0.f.d, false), 2)
        }
    }
}
