// Stand-in for Realm Kotlin (README): builds an unmanaged RealmList.
package io.realm.kotlin.ext

import io.realm.kotlin.types.RealmList

private class UnmanagedRealmList<E>(items: Collection<E>) : RealmList<E>, MutableList<E> by ArrayList(items)

fun <E> realmListOf(vararg elements: E): RealmList<E> = UnmanagedRealmList(elements.asList())
