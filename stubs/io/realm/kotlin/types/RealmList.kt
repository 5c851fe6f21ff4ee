// Stand-in for Realm Kotlin (README): a stored list field.
package io.realm.kotlin.types

interface RealmList<E> : MutableList<E>
