/*
 * Runs one of several unrelated background jobs on whatever thread executes it: kind picks the
 * job, and payload supplies its input, which each branch casts to the type that job needs. The
 * no-argument constructor picks kind 5, the connectivity check, but leaves payload null, so
 * payload has to be assigned before run() is called. Kinds 1 and 4 loop forever draining a
 * ReferenceQueue and end only when the thread is interrupted. Kind 7 calls runTask repeatedly
 * until the JobRunner has no job left.
 */
package app.ads

import android.content.Context
import android.net.ConnectivityManager
import android.os.Process
import android.view.View
import app.config.Defaults
import app.jobs.JobRunner
import app.logging.JobLog
import app.memory.QueuedReference
import app.network.NetworkStateHandler
import app.state.Toggle
import app.support.Globals
import app.sync.Registry
import com.bumptech.glide.n_2
import com.bytedance.sdk.component.utils.pl
import io.realm.kotlin.internal.interop.gc.NativeObjectReference
import java.lang.ref.ReferenceQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.logging.Level
import org.json.JSONException
import org.json.JSONObject

class BackgroundTask : Runnable {
    // Selects which job run() performs.
    val kind: Int
    /**
     * Input for the selected job; its required type depends on kind, and a mismatch shows up only
     * as a ClassCastException when run() casts it.
     */
    var payload: Any? = null

    constructor(payload: Any?, kind: Int) {
        this.kind = kind
        this.payload = payload
    }

    constructor() {
        kind = 5
        payload = null
    }


    @Suppress("DEPRECATION")
    override fun run() {
        when (kind) {
            0 -> {
                val target = payload as ReloadTarget
                target.overlay.visibility = View.INVISIBLE
                target.page.webView.reload()
                return
            }

            1 -> {
                try {
                    while (true) {
                        // remove() blocks until a reference is enqueued, so the thread sleeps
                        // while nothing is queued; the cast expects only NativeObjectReference
                        // instances on this queue.
                        val ref = (payload as ReferenceQueue<*>).remove() as NativeObjectReference

                        ref.a()
                    }
                } catch (e: InterruptedException) {
                    // Catching InterruptedException clears the interrupt flag, so it is set again
                    // here for code further up the stack to see.
                    Thread.currentThread().interrupt()
                    System.out.println("The FinalizerRunnable thread has been interrupted. Native resources cannot be freed anymore")
                    return
                }
            }

            2 -> {
                val img = payload as n_2
                img.c.g(img)
                return
            }

            3 -> {
                // Priority 10 equals Process.THREAD_PRIORITY_BACKGROUND, so the wrapped runnable
                // runs at background priority on this thread.
                Process.setThreadPriority(10)
                (payload as Runnable).run()
                return
            }

            4 -> {
                val cleanup = payload as AdEventHandler
                // An interrupt ends the thread, as kind 1's does: the flag set again would make
                // remove() throw at once on every pass.
                while (true) {
                    try {
                        while (true) {
                            // The queue is kept in the handler's extra field, and every item taken
                            // from it is expected to be a QueuedReference.
                            cleanup.cleanupReference((cleanup.extra as ReferenceQueue<*>).remove() as QueuedReference)
                        }
                    } catch (e: InterruptedException) {
                        Thread.currentThread().interrupt()
                        return
                    }
                }
            }

            5 -> {
                val context = payload as Context
                try {
                    try {
                        val challenge = NetworkStateHandler(10)
                        challenge.context = context
                        var connected = false
                        try {
                            val cm =
                                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                            if (cm != null) {
                                val netInfo = cm.activeNetworkInfo
                                // connected stays false when there is no ConnectivityManager, no
                                // active network or an unavailable one, or when the lookup throws.
                                connected = (netInfo != null) && netInfo.isAvailable
                            }
                        } catch (e: Exception) {
                            // treated as offline
                        }
                        challenge.onConnectivityChecked(connected)
                    } catch (e: Throwable) {
                        Globals.context
                    }
                } finally {
                    // Because it sits in finally, this release runs whether the check completed or
                    // threw.
                    Registry.get(Defaults.key()).release()
                }
                return
            }

            6 -> {
                val localConfig: JSONObject = payload as JSONObject

                Globals.monitor.refresh()

                try {
                    // If put throws, the exception goes to pl.xj and the config is still sent,
                    // just without upload_scene.
                    localConfig.put("upload_scene", "direct")
                } catch (e: JSONException) {
                    pl.xj(e)
                }

                com.bumptech.glide.c_2.D(
                    "https://apmplus.volces.com/apm/collect/crash",
                    localConfig.toString(),
                    true
                )
                return
            }

            7 -> {
                val executor = payload as JobRunner
                // An exception from a job leaves run() here, after runTask has resubmitted this
                // task.
                while (runTask(executor)) {
                    // keep going until the runner has no job left
                }
                return
            }

            else -> {
                // Every kind outside 0 to 7 ends up here and switches the Toggle payload off.
                val toggle = payload as Toggle
                toggle.enabled = false
                return
            }
        }
    }

    // Runs the next job of the runner; returns false when there is none.
    // On failure the runner's executor is handed this task again before the error is rethrown.
    private fun runTask(taskRunner: JobRunner): Boolean {
        var waitNanos: Long
        // The runner's lock is held only while the next job is fetched, and the job itself runs
        // outside it.
        val task = synchronized(taskRunner) {
            taskRunner.nextJob()
        } ?: return false

        val queue = task.queue!!
        val logTask = JobRunner.logger.isLoggable(Level.FINE)
        // The -1 is never read, because the duration is computed only when logTask is true, and
        // then waitNanos holds the start time.
        waitNanos = -1L
        if (logTask) {
            waitNanos = System.nanoTime()
            JobLog.log(task, queue, "starting")
        }

        var completedNormally = false
        try {
            JobRunner.runJob(taskRunner, task)
            completedNormally = true
        } catch (e: Throwable) {
            (taskRunner.backend.executor as ThreadPoolExecutor).execute(this)
            throw e
        } finally {
            if (logTask) {
                val afterNanos: Long = System.nanoTime()
                // For example, a start of 1,000,000 ns and an end of 4,000,000 ns pass 3,000,000
                // ns to formatDuration.
                JobLog.log(
                    task, queue,
                    (if (completedNormally) "finished run in " else "failed a run in ") +
                            JobLog.formatDuration(afterNanos - waitNanos)
                )
            }
        }
        return true
    }

}
