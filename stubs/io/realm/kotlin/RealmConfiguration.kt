// Stand-in for Realm Kotlin (README): which classes a realm holds and the file it is kept in
// (default: default.realm in the app's files dir).
package io.realm.kotlin

import android.app.ActivityThread
import io.realm.kotlin.types.RealmObject
import java.io.File
import kotlin.reflect.KClass

class RealmConfiguration private constructor(val schema: Set<KClass<out RealmObject>>, val path: String) {
    class Builder(private val schema: Set<KClass<out RealmObject>>) {
        private var directory: String? = null
        private var name = "default.realm"

        fun directory(directory: String) = apply { this.directory = directory }
        fun name(name: String) = apply { this.name = name }
        fun build() = RealmConfiguration(schema, File(directory ?: ActivityThread.currentApplication().filesDir.path, name).path)
    }

    companion object {
        fun create(schema: Set<KClass<out RealmObject>>) = Builder(schema).build()
    }
}
