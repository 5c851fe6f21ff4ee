// Stand-in for Realm Kotlin (io.realm.kotlin), whose JVM build has native code for x86-64 Linux only
// (README): the marker interface of stored classes.
package io.realm.kotlin.types

interface RealmObject
