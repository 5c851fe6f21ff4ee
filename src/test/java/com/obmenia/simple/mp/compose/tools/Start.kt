/*
 * Runs the app as a scripted session rather than as tests. Start.main turns the command line into
 * system properties and runs StartRun through JUnit. StartRun boots the app from its launcher
 * intent and performs each step. After every step it settles the main looper, writes a PNG of the
 * stacked windows and prints their texts. StartRun keeps its own back stack of Started entries and
 * moves activities through pause, stop, restart and destroy itself, following what each one starts
 * or finishes. StoredData copies a data directory in before the Application's onCreate, and
 * keepData copies it out at the end, so one run can continue another.
 */
package com.obmenia.simple.mp.compose.tools

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.Instrumentation
import android.app.Notification
import android.app.NotificationManager
import android.app.QueuedWork
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.Gravity
import android.view.InputDevice
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.PixelCopy
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.WindowManagerGlobal
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.car.app.connection.CarConnection
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import app.network.api.AppRepository
import com.obmenia.simple.mp.compose.data.responses.DiscogsApi
import com.obmenia.simple.mp.compose.services.SimpleMPService
import java.io.File
import java.time.Duration
import kotlin.system.exitProcess
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowInstrumentation
import org.robolectric.shadows.ShadowToast
import standin.api.ApiStandIn
import standin.covers.CoverStandIn

/**
 * The start command: boots the app under Robolectric as the launcher would, then runs the steps of
 * the command line and writes a PNG of the screen and the texts on it after each (README).
 *   mvn -q test-compile exec:java -Dexec.args="[--out DIR] [--music DIR] [--server FILE] [--data DIR] STEP..."
 */
object Start {
    @JvmStatic
    fun main(args: Array<String>) {
        val steps = args.toMutableList()
        // Removes the option's name and then its value, which has moved to the same index, and
        // returns the value, or null if the option is absent. For example, [--out, x, tap:OK]
        // leaves [tap:OK] and returns x.
        fun option(name: String) = steps.indexOf(name).takeIf { it >= 0 }?.let { steps.removeAt(it); steps.removeAt(it) }
        // Options reach StartRun through system properties, because JUnit builds that class itself
        // and passes it no arguments.
        System.setProperty("start.out", File(option("--out") ?: "target/start").absolutePath)
        option("--music")?.let { System.setProperty("start.music", File(it).absolutePath) }
        option("--server")?.let { System.setProperty("start.server", File(it).absolutePath) }
        option("--data")?.let { System.setProperty("start.data", File(it).absolutePath) }
        // Steps are joined with a NUL character, which a command-line argument cannot contain, so
        // steps with spaces or commas survive. start splits on it again.
        System.setProperty("start.steps", steps.joinToString("\u0000"))
        System.setProperty("robolectric.usePreinstrumentedJars", "false")
        // JUnitCore runs StartRun's one test method under RobolectricTestRunner, which provides
        // the Android environment.
        val result = JUnitCore().run(StartRun::class.java)
        // a step that finds nothing tells so in a line; a fault of the app or the host shows its trace
        result.failures.forEach { System.err.println(if (it.exception is AssertionError) it.message else it.trace) }
        // Robolectric leaves non-daemon threads behind, which exec:java would wait for forever
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}

/** Not a test (no *Test name): run by [Start]. One entry of the back stack. */
private class Started(val controller: ActivityController<out Activity>, val intent: Intent, val requestCode: Int) {
    /**
     * Read through the controller each time it is used.
     */
    val activity: Activity get() = controller.get()
    /**
     * Starts true because open builds each entry with setup(), which resumes it.
     */
    var resumed = true
    var stopped = false
}

/**
 * `--data DIR`: the app's data directory holds DIR's files before its Application's onCreate, as on
 * its next launch (Robolectric makes the directory only just before this call, too late for a lifecycle plug-in).
 */
@Implements(Instrumentation::class)
class StoredData : ShadowInstrumentation() {
    @Implementation
    protected fun callApplicationOnCreate(app: Application) {
        // The copy happens only if DIR is a directory, and it overwrites files of the same name.
        // onCreate then runs as usual.
        System.getProperty("start.data")?.let { File(it).takeIf(File::isDirectory)?.copyRecursively(app.dataDir, overwrite = true) }
        app.onCreate()
    }
}

/**
 * NATIVE graphics mode lets PixelCopy produce real pixels for the PNGs. The qualifiers fix a 400
 * by 720 dp screen at xhdpi density.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h720dp-xhdpi", shadows = [StoredData::class])
class StartRun {
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * The app's activities, with the top one last. open adds entries and followActivities removes
     * finished ones.
     */
    private val stack = mutableListOf<Started>()
    /**
     * main always sets start.out, so this holds whenever the run comes through Start.
     */
    private val out = File(System.getProperty("start.out")!!)
    /**
     * Built in start. The notify and widget steps run started services on it.
     */
    private lateinit var service: SimpleMPService
    private lateinit var car: CarConnectionProvider
    /**
     * Placed by the first widget step and reused after that.
     */
    private var widgetId: Int? = null
    /** After `home`: the launcher is in front, the app's activities stay stopped until one is started. */
    private var away = false
    /**
     * The number of toasts already printed, so show prints only a toast that is new since the last
     * step.
     */
    private var toasts = 0

    @Test
    fun run() {
        // The data directory is kept even when a step fails, since finally runs either way.
        try { start() } finally { System.getProperty("start.data")?.let { keepData(File(it)) } }
    }

    private fun start() {
        // The folder is registered before the launch, so the app's first query already finds it.
        System.getProperty("start.music")?.let { useMusicFolder(File(it)) }
        // without --server the app has no base URL, nor the one an earlier run left in --data's DIR
        val server = System.getProperty("start.server")
        if (server != null) useServer(File(server))
        else app.getSharedPreferences(app.packageName, Context.MODE_PRIVATE).edit().remove(AppRepository.SERVER_URL).commit()
        // The artist-cover search's stand-in (stubs/standin/covers) serves the whole run
        app.getSharedPreferences(app.packageName, 0).edit().putString(DiscogsApi.COVER_SEARCH_URL, CoverStandIn().url).commit()
        // Frames come with the clock, as on a device, so an endless animation can't hold the main thread
        ShadowChoreographer.setPaused(true)
        // Each frame() advances the clock by FRAME ms, so each call lets one frame pass.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(FRAME))
        // The playback service runs in the app's process: who binds it gets its binder, as on a device
        service = Robolectric.buildService(SimpleMPService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, SimpleMPService::class.java), service.onBind(null))
        // Registered before launch. The car step announces connection changes through it.
        car = CarConnectionProvider.register()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName) ?: error("no MAIN/LAUNCHER activity in the manifest")
        // A request code of -1 marks a start without a result, so followActivities sends nothing
        // back when this activity finishes.
        open(launch, -1)
        settle()
        // Empty strings are dropped, because splitting an empty property gives one empty step.
        val steps = System.getProperty("start.steps")!!.split("\u0000").filter { it.isNotEmpty() }
        // Picture 0 shows the state after launch, and each step then gets the next number.
        show(0, "start")
        steps.forEachIndexed { index, step ->
            val failure = runCatching { perform(step) }.exceptionOrNull()
            settle()
            show(index + 1, step)
            // An AssertionError, from missing or from a check, stays an assertion, so main prints
            // only its message. Anything else keeps its cause, so main prints its trace.
            if (failure is AssertionError) throw AssertionError("step '$step' failed: ${failure.message}")
            if (failure != null) throw IllegalStateException("step '$step' failed", failure)
            // Once the last activity has finished there is nothing left to act on, so the
            // remaining steps are listed and the run ends without failing.
            if (stack.isEmpty()) { println("the app has closed; steps left: ${steps.drop(index + 1)}"); return }
        }
    }

    /**
     * `--music DIR`: lists the audio files of DIR to the app as the device's media store would, with
     * the permission to read them granted (the host plays no permission dialog).
     */
    private fun useMusicFolder(folder: File) {
        MediaStoreFolder.register(folder)
        // Granted here because the host never shows a permission dialog that could be answered.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO)
    }

    /** `--server FILE`: runs the vendor API's stand-in (stubs/standin/api) on the data FILE and gives the app its base URL. */
    private fun useServer(file: File) {
        val url = ApiStandIn.start(file).url
        // Stored under the same preferences key that start removes when no server is given.
        app.getSharedPreferences(app.packageName, Context.MODE_PRIVATE).edit().putString(AppRepository.SERVER_URL, url).commit()
        println("vendor API stand-in: $url")
    }

    /** `--data DIR`: when the run ends, DIR holds what the app's data directory holds, for its next launch. */
    private fun keepData(dir: File) {
        // the writes still under way end first: the preferences' queue, then the DataStore's threads
        QueuedWork.waitToFinish()
        // wait:500 lets about 31 frames pass, 500 / 16 with the remainder dropped, with a real
        // sleep after each.
        perform("wait:500")
        // DIR is emptied first, so files the app deleted during the run do not come back.
        dir.deleteRecursively()
        app.dataDir.copyRecursively(dir)
        println("data: the app's data directory is kept in $dir")
    }

    private fun perform(step: String) {
        // A step is NAME or NAME:VALUE. Only the first colon splits, so a value may contain
        // colons. Without a colon the value is empty: back gives "", while tap:Play gives Play.
        val name = step.substringBefore(':')
        val value = step.substringAfter(':', "")
        when (name) {
            "tap" -> tap(value)
            "tapxy" -> value.split(',').map { it.trim().toFloat() }.let { (x, y) -> windows().last().let { touch(it, x - frame(it).left, y - frame(it).top) } }
            "type" -> type(value)
            "back" -> windows().last().let { root ->
                root.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
                // Down and up both go to the topmost window's root, so an open dialog or sheet
                // gets the press before the activity does.
                root.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
            }
            "wait" -> repeat((value.toLong() / FRAME).toInt().coerceAtLeast(1)) { frame(); Thread.sleep(FRAME) }
            "home" -> home()
            "notify" -> notify(value)
            "widget" -> widget(value)
            "noisy" -> { app.sendBroadcast(Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY)); println("noisy: broadcast ${AudioManager.ACTION_AUDIO_BECOMING_NOISY}") }
            "car" -> {
                // Any value other than on or off goes to missing, which ends the step as an
                // assertion.
                val type = mapOf("on" to CarConnection.CONNECTION_TYPE_PROJECTION, "off" to CarConnection.CONNECTION_TYPE_NOT_CONNECTED)[value] ?: missing("use car:on or car:off")
                car.announce(type)
                println("car: connection type $type, broadcast ${CarConnection.ACTION_CAR_CONNECTION_UPDATED}")
            }
            else -> missing("unknown step; use tap:TEXT, tapxy:X,Y, type:TEXT, back, wait:MS, home, notify:TEXT, widget:VIEW, noisy, car:on, car:off")
        }
    }

    // ---- the system's parts: the home screen, the notification shade, the launcher's widget

    /** The home key: the launcher comes to the front and the app's top activity stops. */
    private fun home() {
        // Only the top entry changes. Entries below it were already paused and stopped when
        // something was opened over them.
        val top = stack.last()
        if (top.resumed) { top.controller.pause(); top.resumed = false }
        if (!top.stopped) { top.controller.stop(); top.stopped = true }
        // away stops followActivities from resuming the top entry until open is called again.
        away = true
        println("home: the launcher is in front, ${top.activity.javaClass.simpleName} stopped (the PNGs still show its windows)")
    }

    /** Sends the content intent (no title) or the action titled [title] of the app's last posted notification. */
    private fun notify(title: String) {
        // The most recently posted notification is the one used, chosen by postTime.
        val notification = app.getSystemService(NotificationManager::class.java)!!.activeNotifications.maxByOrNull { it.postTime }?.notification
            ?: missing("the app shows no notification")
        // actions is null for a notification that has none.
        val actions = notification.actions.orEmpty()
        val intent = if (title.isEmpty()) notification.contentIntent else actions.firstOrNull { it.title == title }?.actionIntent
            ?: missing("the notification has no action '$title'; it has ${actions.map { it.title }}")
        println("notify: sent ${if (title.isEmpty()) "the content intent" else "the action '$title'"} of '${notification.extras.getCharSequence(Notification.EXTRA_TITLE)}'")
        intent.send()
        // Sending a PendingIntent only records service starts under Robolectric.
        // SystemParts.runStartedServices follows with the service built in start.
        SystemParts.runStartedServices(app, service)
    }

    /** Clicks the view with the id name [name] in the app's widget, placed on the home screen once. */
    private fun widget(name: String) {
        // placeWidget runs on the first widget step only. After that the id is reused, so every
        // click goes to the same widget.
        val id = widgetId ?: SystemParts.placeWidget(app).also { widgetId = it }
        val manager = shadowOf(AppWidgetManager.getInstance(app))
        // Views without an id are dropped, and the rest are keyed by their resource entry name,
        // the name a widget:VIEW step uses.
        val named = views(manager.getViewFor(id)).filter { it.id != View.NO_ID }.associateBy { app.resources.getResourceEntryName(it.id) }
        (named[name] ?: missing("the widget has no view '$name'; it has ${named.keys}")).performClick()
        SystemParts.runStartedServices(app, service)
        println("widget: clicked $name; the widget shows:")
        // The widget's views are fetched again after the click, so the printout shows what it
        // holds after the update.
        views(manager.getViewFor(id)).forEach { view ->
            (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { println("  widget: $it") }
            ((view as? ImageView)?.drawable as? BitmapDrawable)?.bitmap?.let { println("  widget: ${app.resources.getResourceEntryName(view.id)} shows a ${it.width}x${it.height} picture, colour #%06X".format(it.getPixel(it.width / 2, it.height / 2) and 0xFFFFFF)) }
        }
    }

    // ---- the activities: start, finish and the back stack, as the system would do them

    private fun open(intent: Intent, requestCode: Int) {
        val info = app.packageManager.resolveActivity(intent, 0)?.activityInfo
        // An intent that resolves to no activity, or to another package's, is only logged. The
        // stack stays as it is, and away is not cleared.
        if (info == null || info.packageName != app.packageName) { println("(started outside the app, not shown: $intent)"); return }
        // Opening one of the app's activities brings the app back to the front.
        away = false
        // A singleTop reuse needs an entry of the same class on top that is not finishing.
        val top = stack.lastOrNull()?.takeIf { it.activity.javaClass.name == info.name && !it.activity.isFinishing }
        if (top != null && (info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP || intent.flags and Intent.FLAG_ACTIVITY_SINGLE_TOP != 0)) {
            // singleTop: the activity on top gets the intent instead of a new one
            top.controller.apply { if (top.stopped) restart() else if (top.resumed) pause() }.newIntent(intent).resume()
            // Whether it had been stopped or only paused, the reused top ends up resumed.
            top.resumed = true; top.stopped = false
            return
        }
        // CLEAR_TASK finishes every entry. They stay in the stack until followActivities removes
        // them.
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) stack.forEach { it.activity.finish() }
        // CLEAR_TOP finishes the first entry of the resolved class and every entry above it. A new
        // instance is still built below, not reused.
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0) stack.indexOfFirst { it.activity.javaClass.name == info.name }
            .takeIf { it >= 0 }?.let { from -> stack.drop(from).forEach { it.activity.finish() } }
        // The current top is paused before the new activity is built.
        stack.lastOrNull()?.takeIf { it.resumed }?.let { it.controller.pause(); it.resumed = false }
        @Suppress("UNCHECKED_CAST") val type = Class.forName(info.name) as Class<Activity>
        // The copy gets the resolved class set explicitly, so an implicit intent still builds the
        // right activity. The entry keeps the original intent for the result.
        val started = Started(Robolectric.buildActivity(type, Intent(intent).setClassName(app, info.name)).setup(), intent, requestCode)
        // The previous top is stopped only after the new one is set up: pause, new activity
        // resumed, then stop.
        stack.lastOrNull()?.takeIf { !it.activity.isFinishing && !it.stopped }?.let { it.controller.stop(); it.stopped = true }
        stack += started
    }

    /** Shows each started activity, destroys each finished one and resumes the one below. */
    private fun followActivities() {
        // Each pass handles one change, a started activity first and otherwise one finished entry,
        // and the loop repeats until neither is left.
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            // Only the top activity's starts are read. The request code is kept so that a result
            // can be sent back later.
            val next = stack.lastOrNull()?.let { shadowOf(it.activity).nextStartedActivityForResult }
            if (next != null) { open(next.intent, next.requestCode); continue }
            val finished = stack.lastOrNull { it.activity.isFinishing } ?: return
            val index = stack.indexOf(finished)
            stack.remove(finished)
            // The entry is taken through the lifecycle states it has left, so a paused entry that
            // was not stopped is stopped before it is destroyed.
            finished.controller.apply { if (finished.resumed) pause(); if (!finished.stopped) stop(); destroy() }
            // Its window is removed too, so windows() no longer lists it behind the next activity.
            finished.activity.window.decorView.takeIf { it.isAttachedToWindow }?.let(finished.activity.windowManager::removeViewImmediate)
            val below = stack.getOrNull(index - 1)
            // A result goes to the entry below only for a start made with a request code of 0 or
            // more.
            if (below != null && finished.requestCode >= 0)
                shadowOf(below.activity).receiveResult(finished.intent, shadowOf(finished.activity).resultCode, shadowOf(finished.activity).resultIntent)
            // The new top is restarted and resumed, unless home has left the launcher in front.
            stack.lastOrNull()?.takeIf { !away && !it.resumed && !it.activity.isFinishing }?.let { it.controller.restart().resume(); it.resumed = true; it.stopped = false }
        }
    }

    /**
     * The looper advances by FRAME ms, which the paused Choreographer turns into one frame. Then
     * any activity changes are followed.
     */
    private fun frame() { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME)); followActivities() }

    /** Idles the main looper and lets a few frames pass, so that Compose animations end. */
    private fun settle() { followActivities(); repeat(60) { frame() } }

    // ---- the windows of the top activity: its own, then its dialogs, sheets and popups above it

    private fun windows(): List<View> {
        val all = WindowManagerGlobal.getInstance().windowViews
        val top = stack.lastOrNull()?.activity?.window?.decorView ?: return emptyList()
        // Windows are taken from the top activity's decor view upwards, which leaves out the
        // windows of activities below it. If the decor view is not listed, indexOf gives -1, which
        // is raised to 0, and every window is kept.
        return all.drop(all.indexOf(top).coerceAtLeast(0)).filter { it.isAttachedToWindow && it.visibility == View.VISIBLE }
    }

    private fun tap(text: String) {
        // Windows are searched from the topmost down. An exact match in any window wins over a
        // partial, case-insensitive one.
        val found = windows().asReversed().firstNotNullOfOrNull { root -> find(root) { it == text } }
            ?: windows().asReversed().firstNotNullOfOrNull { root -> find(root) { it.contains(text, ignoreCase = true) } }
            ?: missing("nothing on screen shows '$text'")
        // find returns the tap rather than making it, so the exact search can cover every window
        // before the partial one is tried.
        found()
    }

    /** The tap on the element under [root] that shows a matching text or description, if any. */
    private fun find(root: View, matches: (String) -> Boolean): (() -> Unit)? {
        for (view in views(root)) {
            // A Compose host is searched through its semantics. views() does not descend into it.
            if (view is ViewRootForTest) {
                // The first node, in tree order, that shows a matching text or description.
                val node = nodes(view.semanticsOwner.unmergedRootSemanticsNode).firstOrNull { texts(it).any { (_, t) -> matches(t) } } ?: continue
                // The click goes to the nearest node with an OnClick action, from the match up
                // through its ancestors.
                val clickable = generateSequence(node) { it.parent }.firstOrNull { SemanticsActions.OnClick in it.config }
                val action = clickable?.config?.get(SemanticsActions.OnClick)?.action
                // If nothing on the way up has OnClick, the node is touched at its centre in
                // window coordinates.
                return if (action != null) { { action() } } else { { node.boundsInWindow.center.let { touch(view.view.rootView, it.x, it.y) } } }
            }
            // an empty field shows its hint; a field is focused by a touch, not a click
            val shown = (view as? TextView)?.run { text.ifEmpty { hint ?: "" } }?.toString()
            // A view matches by its shown text or by its content description.
            if ((shown != null && matches(shown)) || view.contentDescription?.toString()?.let(matches) == true) {
                // The nearest clickable view from the match upwards is clicked. An EditText is
                // left to the touch path, so that it takes the focus.
                val clickable = generateSequence(view) { it.parent as? View }.firstOrNull { it.isClickable }?.takeIf { it !is EditText }
                // getLocationInWindow gives the view's top-left corner, and half the view's size
                // is added to touch its centre.
                return { clickable?.performClick() ?: IntArray(2).also(view::getLocationInWindow).let { touch(root, it[0] + view.width / 2f, it[1] + view.height / 2f) } }
            }
        }
        return null
    }

    private fun touch(root: View, x: Float, y: Float) {
        // Down and up share the down time and are 50 ms apart, with the looper advanced by 50 ms
        // between them, so the gesture reads as a short tap.
        val down = SystemClock.uptimeMillis()
        for ((action, time) in listOf(MotionEvent.ACTION_DOWN to down, MotionEvent.ACTION_UP to down + 50)) {
            if (action == MotionEvent.ACTION_UP) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            val event = MotionEvent.obtain(down, time, action, x, y, 0).apply { source = InputDevice.SOURCE_TOUCHSCREEN }
            root.dispatchTouchEvent(event)
            event.recycle()
        }
    }

    private fun type(text: String) {
        // The focused field is searched for from the topmost window down, in Compose semantics and
        // among EditTexts.
        for (root in windows().asReversed()) for (view in views(root)) {
            if (view is ViewRootForTest) {
                val node = nodes(view.semanticsOwner.unmergedRootSemanticsNode).firstOrNull { it.config.getOrNull(SemanticsProperties.Focused) == true } ?: continue
                // InsertTextAtCursor is used when present. Otherwise SetText gets the field's
                // current text with the new text added: "ab" and type:c give "abc".
                node.config.getOrNull(SemanticsActions.InsertTextAtCursor)?.action?.let { it(AnnotatedString(text)); return }
                node.config.getOrNull(SemanticsActions.SetText)?.action?.let { set ->
                    set(AnnotatedString((node.config.getOrNull(SemanticsProperties.EditableText)?.text ?: "") + text)); return
                }
            }
            // append adds the text at the end, wherever the cursor is.
            if (view is EditText && view.isFocused) { view.append(text); return }
        }
        missing("no field has the focus; tap one first")
    }

    // ---- what the screen shows: a PNG and its texts

    private fun show(number: Int, step: String) {
        val windows = windows()
        // The name is the two-digit step number, then the step with every character outside
        // letters, digits, dot, underscore and dash turned into _, cut to 40 characters. Step 3,
        // tap:Play all, gives 03-tap_Play_all.png.
        val file = File(out, "%02d-%s.png".format(number, step.replace(Regex("[^A-Za-z0-9._-]"), "_").take(40)))
        println("== $number $step -> $file (${stack.lastOrNull()?.activity?.javaClass?.simpleName ?: "no activity"})")
        // the last toast shown since the previous step (a toast is no window here)
        if (ShadowToast.shownToastCount() > toasts) println("  toast: ${ShadowToast.getTextOfLatestToast()}").also { toasts = ShadowToast.shownToastCount() }
        // Without windows, only the heading and any toast are printed, and no PNG is written.
        if (windows.isEmpty()) return
        // The lowest window's picture is the canvas that the windows above it are drawn on.
        val screen = capture(windows.first())
        val canvas = Canvas(screen)
        windows.forEachIndexed { index, root ->
            if (index > 0) {
                val params = root.layoutParams as? WindowManager.LayoutParams
                // A window that dims behind it gets a black layer over everything drawn so far,
                // with alpha dimAmount × 255: 0.6 gives 153.
                if (params != null && params.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0)
                    canvas.drawColor(Color.argb((params.dimAmount * 255).toInt(), 0, 0, 0))
                // Each window above the first is drawn at the place frame computes for it.
                canvas.drawBitmap(capture(root), frame(root).left.toFloat(), frame(root).top.toFloat(), null)
                println("  -- window ${root.javaClass.simpleName}")
            }
            // Compose hosts print their semantics texts, and other views print their own text and
            // description.
            views(root).forEach { view ->
                if (view is ViewRootForTest) nodes(view.semanticsOwner.unmergedRootSemanticsNode).forEach { node ->
                    texts(node).forEach { (kind, text) -> println("  $kind$text") }
                } else {
                    (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { println("  ${if (view is EditText) "field: " else ""}$it") }
                    view.contentDescription?.let { println("  desc: $it") }
                }
            }
        }
        // The folder is made only when a PNG is written.
        out.mkdirs()
        file.outputStream().use { screen.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** Where the window manager puts a window on the screen: by its gravity, as Robolectric lays every window out at 0,0. */
    private fun frame(root: View): Rect {
        // The top activity's decor view gives the screen's size.
        val screen = stack.last().activity.window.decorView
        // A root without window layout params is placed at 0,0 at its own size.
        val params = root.layoutParams as? WindowManager.LayoutParams ?: return Rect(0, 0, root.width, root.height)
        // Gravity.apply places a box of the window's size within the screen, offset by params.x
        // and params.y. For example, a 200-wide window centred horizontally on a 400-wide screen
        // gets left 100.
        return Rect().also { Gravity.apply(params.gravity, root.width, root.height, Rect(0, 0, screen.width, screen.height), params.x, params.y, it) }
    }

    private fun capture(root: View): Bitmap {
        // Each size is at least 1, since a bitmap cannot be created with a zero width or height.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        var result = -1
        // PixelCopy answers through a main-looper handler, so the looper is idled before the
        // result is read.
        PixelCopy.request(root.viewRootImpl.mSurface, null, bitmap, { result = it }, Handler(Looper.getMainLooper()))
        shadowOf(Looper.getMainLooper()).idle()
        // result is still -1 if the callback never ran.
        check(result == PixelCopy.SUCCESS) { "PixelCopy of ${root.javaClass.simpleName} failed: $result" }
        return bitmap
    }

    /**
     * Depth first, parent before children. A Compose host is not descended into, since its content
     * is reached through semantics.
     */
    private fun views(root: View): List<View> =
        listOf(root) + if (root is ViewGroup && root !is ViewRootForTest) (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else emptyList()

    /**
     * Every node of the tree, parent before children.
     */
    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::nodes)

    /** The texts a node shows: its text, its field's text, and its content descriptions ("desc: "). */
    private fun texts(node: SemanticsNode): List<Pair<String, String>> = with(node.config) {
        (getOrNull(SemanticsProperties.Text).orEmpty().map { "" to it.text }) +
            listOfNotNull(getOrNull(SemanticsProperties.EditableText)?.let { "field: " to it.text }) +
            getOrNull(SemanticsProperties.ContentDescription).orEmpty().map { "desc: " to it }
    }

    /** A step that finds nothing to act on. */
    private fun missing(message: String): Nothing = throw AssertionError(message)

    /**
     * 16 ms, about one frame at 60 frames per second.
     */
    private companion object { const val FRAME = 16L }
}
