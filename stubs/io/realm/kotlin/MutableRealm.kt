// Stand-in for Realm Kotlin (io.realm.kotlin), whose JVM build has native code for x86-64 Linux only
// (README): the receiver of a write transaction.
package io.realm.kotlin

interface MutableRealm
