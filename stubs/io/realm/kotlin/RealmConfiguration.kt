// Stand-in for Realm Kotlin (README): which classes a realm holds and the file it is kept in
// (default.realm in the app's files dir).
package io.realm.kotlin

import android.app.ActivityThread
import io.realm.kotlin.types.RealmObject
import java.io.File
import kotlin.reflect.KClass

class RealmConfiguration private constructor(val schema: Set<KClass<out RealmObject>>, val path: String) {
    companion object {
        fun create(schema: Set<KClass<out RealmObject>>) =
            RealmConfiguration(schema, File(ActivityThread.currentApplication().filesDir, "default.realm").path)
    }
}
