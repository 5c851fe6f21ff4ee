/*
 * Sets up Realm's logging once, when the object is first used. It registers a system logger and
 * sets a native log level for one category. It then reads the level back for another category and
 * records it as `currentLevel`. Finally it installs a native log callback.
 */
package app.logging

import app.handlers.MessageHandler
import app.logging.d
import app.logging.g_2
import app.logging.o_2
import io.realm.kotlin.internal.interop.c0_2
import io.realm.kotlin.internal.interop.k_2
import io.realm.kotlin.internal.interop.realmcJNI
import y6.a0_2

/**
 * Note: Central logging configuration for Realm SDK.
 */
object RealmLogConfig {

    // registered loggers
    var callbacks: ArrayList<c7.b> = ArrayList()

    val defaultLevel: g_2 = g_2.WARN

    // default level
    var currentLevel: g_2 = defaultLevel

    var systemLogger: c7.b? = null

    init {
        val lock = c0_2()
        synchronized(lock) {
            // The system logger is added only once. A new list is built and then assigned, so the
            // old `callbacks` list is never changed in place.
            if (systemLogger == null) {
                val logger = c7.b()
                val updated = ArrayList<c7.b>(callbacks.size)
                for (i in 0 until callbacks.size) {
                    updated.add(callbacks[i])
                }
                updated.add(logger)
                systemLogger = logger
                callbacks = updated
            }
        }
        val category = d.b.b.toString()
        // 5 is the native value of the default WARN level
        realmcJNI.realm_set_log_level_category(category, 5)
        val queriedCategory = o_2.c.b.toString()
        // The native value is converted through `k_2.f` and `a0_2.a`, so `currentLevel` reflects
        // what native code reports rather than `defaultLevel`.
        val coreLevel = realmcJNI.realm_get_log_level_category(queriedCategory).toShort()
        currentLevel = a0_2.a(k_2.f(coreLevel))
        realmcJNI.set_log_callback(MessageHandler(11))
    }
}
