/*
 * Wraps one of several screen actions as a no-argument callback: kind picks the branch, and first
 * and second hold that branch's inputs. The branches open the store screen, show a permission hint
 * and then launch a permission request, expand a bottom sheet, close two dialogs, mark setup as
 * done, or run the splash-ad flow. Every branch returns Unit. The splash branch ends either by
 * handing the ad units to AdLoader with a finish callback or by calling openNextScreen directly.
 */
package app.callbacks

import ads.AdConfig
import adlistener.SplashAdListener
import ads.loader.AdLoader
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.material.BottomSheetState
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import click.AlertClickListener
import com.obmenia.simple.mp.compose.activities.setup.ActivitySetup
import com.obmenia.simple.mp.compose.screens.main.home.HomeScreenVM
import com.obmenia.simple.mp.compose.settings.SettingsVM
import com.obmenia.simple.mp.compose.splash.SplashActivity
import com.tapadoo.alerter.Alert
import com.tapadoo.alerter.Alerter
import com.belvinex.shared.subscribe.StoreActivity
import config.ConfigStore
import java.lang.ref.WeakReference
import java.util.UUID
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import permission.PermissionRequester
import splash.SplashCallback
import status.StatusStore
import tips.TipState

/**
 * Each kind picks one branch, and first and second are cast to that branch's types, so arguments
 * of the wrong types fail with ClassCastException only when invoked. Any kind above 7, and the
 * kinds 1 and 2, run the splash branch.
 */
class BranchingAction(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : Function0<Any?> {

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                // Kind 0 unwraps the Flavor held in second, so the callback gets its value rather
                // than the Flavor object.
                val callback = first as Function1<Any?, Any?>
                callback.invoke((second as Flavor).value)
                return Unit
            }

            3 -> {
                val context = first as Context
                val viewModel = second as HomeScreenVM

                // The store activity is started before the prompt flag is cleared, so the prompt
                // stays visible if startActivity throws.
                context.startActivity(Intent(context, StoreActivity::class.java))
                viewModel.setStorePromptVisible(false)
                return Unit
            }

            4 -> {
                // A null activity skips the hint alert but still launches the permission request
                // below.
                val activity = first as Activity?
                val request = second as PermissionRequester

                if (activity != null) {
                    val FPTitle = activity.getString(com.lvxingetch.somusic.R.string.file_permission_syn_title)
                    val FPMessage = activity.getString(com.lvxingetch.somusic.R.string.file_permission_syn_message)

                    // TipState.isShowing is set before the alert is even built, so it is already
                    // true by the time show runs on the main dispatcher.
                    TipState.isShowing = true

                    val init = Alerter()

                    // The decor view is cast with as?, so a window whose decor view is not a
                    // ViewGroup skips the fade-out pass.
                    val windowContainer: ViewGroup? = activity.window?.decorView as? ViewGroup

                    // Fade out alerts that are already attached to the window
                    windowContainer?.let {
                        // Only children that are Alert views and still have a window token,
                        // meaning they are attached, are animated to zero alpha.
                        for (i in 0..windowContainer.childCount) {
                            var alerter: Alert? = null
                            if (windowContainer.getChildAt(i) is Alert) {
                                alerter = windowContainer.getChildAt(i) as Alert
                            }
                            if (alerter != null && alerter.windowToken != null) {
                                ViewCompat.animate(alerter).alpha(0f).withEndAction(h5.c_2(alerter, 2))
                            }
                        }
                    }

                    val window = activity.window
                    // A new Alert is built only when the activity has a window; otherwise null is
                    // stored and every null-safe call on it below is skipped.
                    val rootView = if (window != null) {
                        Alerter.b = WeakReference(window.decorView as ViewGroup)
                        Alert(window.decorView.context)
                    } else {
                        null
                    }

                    init.a = rootView

                    // The transparent background is resolved through the application context, and
                    // only while the weak reference set just above has not been cleared.
                    Alerter.b?.get()?.let { parent ->
                        init.a?.setAlertBackgroundColor(
                            ContextCompat.getColor(
                                parent.context.applicationContext,
                                android.R.color.transparent
                            )
                        )
                    }

                    init.a?.run {
                        // 100000000 ms is about 27.8 hours.
                        `setDuration$alerter_release`(100000000L)
                        h = false
                        setOnClickListener(AlertClickListener())
                    }

                    // The title and message strings were read earlier from the activity and are
                    // written into the title and text views only when the layout container exists.
                    if (init.a?.layoutContainer != null) {
                        init.a?.layoutContainer?.findViewById<AppCompatTextView>(com.lvxingetch.somusic.R.id.title)
                            ?.text = FPTitle
                        init.a?.layoutContainer?.findViewById<AppCompatTextView>(com.lvxingetch.somusic.R.id.text)
                            ?.text = FPMessage
                    }
                    // Show is launched in a new main-dispatcher scope, so it may run after the
                    // permission launcher below has already been called.
                    CoroutineScope(Dispatchers.Main).launch { init.show() }
                }

                // The request is launched even when no alert was built; a missing launcher throws
                // IllegalStateException after show has already been scheduled.
                val launcher = request.launcher

                if (launcher != null) {
                    launcher.launch(request.input)
                } else {
                    throw IllegalStateException("ActivityResultLauncher cannot be null")
                }

                return Unit
            }

            5 -> {
                val scope = first as CoroutineScope
                val state = second as BottomSheetState

                // expand suspends, so it is launched in the given scope rather than called inline.
                scope.launch { state.expand() }
                return Unit
            }

            6 -> {
                val showSortDialog = first as MutableState<Boolean>
                val showMenuDialog = second as MutableState<Boolean>

                // Both dialog flags are cleared together, so this one action closes both dialogs.
                showSortDialog.value = false
                showMenuDialog.value = false
                return Unit
            }

            7 -> {
                val viewModel = first as SettingsVM
                val activity: Activity = second as ActivitySetup

                // apply writes setupCompleted asynchronously, and finish is called straight after
                // without waiting for the write.
                viewModel.preferences.edit().putBoolean("setupCompleted", true).apply()
                activity.finish()
                return Unit
            }

            else -> {
                val activity = first as SplashActivity
                val adConfig = second as AdConfig

                // The splash ad is shown only when it is enabled and not restricted
                val splashAdResult = ConfigStore.adConfig
                // The ad path needs three checks in order: ads enabled in ConfigStore, no active
                // restriction in StatusStore, and the splash option enabled. A null config counts
                // as disabled and a null restriction as inactive; failing any check falls through
                // to openNextScreen.
                if (true == splashAdResult?.enabled) {
                    val openAdProcesser = StatusStore.restriction
                    if (openAdProcesser?.active != true) {
                        val cleanSetup = ConfigStore.adConfig

                        if (true == cleanSetup?.splashOption?.enabled) {
                            val container = activity.adContainer
                            val adUnits = adConfig.adUnits
                            val listener = SplashAdListener(activity)
                            val onFinish = SplashCallback(activity, 1)
                            val available = AdLoader.filterAvailable(adUnits)
                            // When filterAvailable leaves no units, the finish callback runs at
                            // once; otherwise AdLoader gets a fresh holder and a random UUID
                            // request id with the listener and the finish callback.
                            if (available.isEmpty()) {
                                onFinish.invoke()
                            } else {
                                val holder = Ref.ObjectRef<Any?>()
                                val requestId = UUID.randomUUID().toString()
                                AdLoader.load(holder, available, activity, container, requestId, listener, onFinish)
                            }

                            // Returning here means openNextScreen is not called on the ad path.
                            return Unit
                        }
                    }
                }

                activity.openNextScreen()
                return Unit
            }
        }
    }
}
