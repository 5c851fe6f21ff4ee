// Stand-in for Realm Kotlin (README): the receiver of a write transaction.
package io.realm.kotlin

import io.realm.kotlin.types.RealmObject
import kotlin.reflect.KClass

interface MutableRealm : TypedRealm {
    fun <T : RealmObject> copyToRealm(instance: T, updatePolicy: UpdatePolicy = UpdatePolicy.ERROR): T
    fun <T : RealmObject> findLatest(obj: T): T?
    fun delete(deleteable: RealmObject)
    fun <T : RealmObject> delete(schemaClass: KClass<T>)
}
