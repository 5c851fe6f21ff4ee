// Stand-in for Realm Kotlin (README): query<T>(filter, args) on a realm or write transaction.
package io.realm.kotlin.ext

import io.realm.kotlin.TypedRealm
import io.realm.kotlin.types.RealmObject

inline fun <reified T : RealmObject> TypedRealm.query(query: String = "TRUEPREDICATE", vararg args: Any?) = query(T::class, query, *args)
