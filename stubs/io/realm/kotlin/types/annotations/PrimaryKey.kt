// Stand-in for Realm Kotlin (README): marks the field that identifies a stored object.
package io.realm.kotlin.types.annotations

@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class PrimaryKey
