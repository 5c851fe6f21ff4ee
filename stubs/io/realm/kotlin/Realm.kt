// Stand-in for Realm Kotlin (README): each configuration's objects live in memory, are read from a
// JSON file in the app's files dir on open and written back after every write transaction.
package io.realm.kotlin

import io.realm.kotlin.query.RealmQuery
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey
import io.realm.kotlin.ext.realmListOf
import java.io.File
import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import kotlin.reflect.KClass
import org.json.JSONArray
import org.json.JSONObject

interface TypedRealm {
    fun <T : RealmObject> query(clazz: KClass<T>, query: String = "TRUEPREDICATE", vararg args: Any?): RealmQuery<T>
}

enum class UpdatePolicy { ERROR, ALL }

class Realm private constructor(val configuration: RealmConfiguration) : TypedRealm {
    private val objects = configuration.schema.associateWith { mutableListOf<RealmObject>() }
    private val file = File(configuration.path)

    companion object {
        fun open(configuration: RealmConfiguration): Realm = Realm(configuration).apply { load() }
    }

    override fun <T : RealmObject> query(clazz: KClass<T>, query: String, vararg args: Any?): RealmQuery<T> =
        synchronized(this) { RealmQuery(snapshot(clazz), query, args) }

    /**
     * If the block throws, whatever it already added, replaced or deleted stays changed in memory
     * here, and only the file write is skipped; Realm instead cancels the transaction and rolls
     * those changes back.
     */
    fun <R> writeBlocking(block: MutableRealm.() -> R): R = synchronized(this) { Transaction().block().also { save() } }

    private fun stored(clazz: KClass<out RealmObject>) =
        objects[clazz] ?: throw IllegalArgumentException("${clazz.simpleName} is not part of the schema")

    @Suppress("UNCHECKED_CAST")
    private fun <T : RealmObject> snapshot(clazz: KClass<T>) = stored(clazz).toList() as List<T>

    private inner class Transaction : MutableRealm {
        override fun <T : RealmObject> query(clazz: KClass<T>, query: String, vararg args: Any?) =
            RealmQuery(snapshot(clazz), query, args)

        // Unlike Realm, which returns a new managed copy, this stores and returns the very
        // instance given, so later changes to that object outside a transaction change what the
        // realm holds.
        override fun <T : RealmObject> copyToRealm(instance: T, updatePolicy: UpdatePolicy): T {
            val list = stored(instance::class)
            val key = primaryKey(instance.javaClass)
            val index = if (key == null) -1 else list.indexOfFirst { key.get(it) == key.get(instance) }
            if (index < 0) list.add(instance)
            else if (updatePolicy == UpdatePolicy.ALL) list[index] = instance
            else throw IllegalArgumentException("Attempting to create an object of type '${instance.javaClass.simpleName}' with an existing primary key value '${key!!.get(instance)}'.")
            return instance
        }

        override fun <T : RealmObject> findLatest(obj: T): T? {
            val key = primaryKey(obj.javaClass) ?: return obj.takeIf { stored(obj::class).any { it === obj } }
            @Suppress("UNCHECKED_CAST")
            return stored(obj::class).firstOrNull { key.get(it) == key.get(obj) } as T?
        }

        // Realm throws for an object it does not manage, but this stub removes any stored object
        // that has the same primary key.
        override fun delete(deleteable: RealmObject) {
            val latest = findLatest(deleteable) ?: throw IllegalArgumentException("Cannot delete an object that is not in the realm")
            stored(deleteable::class).remove(latest)
        }

        override fun <T : RealmObject> delete(schemaClass: KClass<T>) = stored(schemaClass).clear()
    }

    private fun load() {
        if (!file.exists()) return
        val json = JSONObject(file.readText())
        for ((clazz, list) in objects) {
            val rows = json.optJSONArray(clazz.java.name) ?: continue
            for (i in 0 until rows.length()) {
                val row = rows.getJSONObject(i)
                val instance = clazz.java.getDeclaredConstructor().newInstance() as RealmObject
                for (field in fields(clazz.java)) if (row.has(field.name)) field.set(instance, fromJson(field, row.get(field.name)))
                list.add(instance)
            }
        }
    }

    private fun save() {
        val json = JSONObject()
        for ((clazz, list) in objects) {
            json.put(clazz.java.name, JSONArray(list.map { obj -> JSONObject(fields(clazz.java).associate { it.name to toJson(it.get(obj)) }) }))
        }
        file.parentFile?.mkdirs()
        val temporary = File(file.path + ".tmp")
        temporary.writeText(json.toString())
        temporary.renameTo(file)
    }

    private fun fields(clazz: Class<*>) = clazz.declaredFields
        .filter { !Modifier.isStatic(it.modifiers) && !Modifier.isTransient(it.modifiers) && !it.isSynthetic }
        .onEach { it.isAccessible = true }

    private fun primaryKey(clazz: Class<*>): Field? = fields(clazz).firstOrNull { it.isAnnotationPresent(PrimaryKey::class.java) }

    private fun toJson(value: Any?): Any = when (value) {
        null -> JSONObject.NULL
        is RealmList<*> -> JSONArray(value.map { toJson(it) })
        else -> value
    }

    private fun fromJson(field: Field, value: Any): Any? = when {
        value == JSONObject.NULL -> null
        field.type == Long::class.javaPrimitiveType || field.type == java.lang.Long::class.java -> (value as Number).toLong()
        field.type == Int::class.javaPrimitiveType || field.type == java.lang.Integer::class.java -> (value as Number).toInt()
        field.type == Double::class.javaPrimitiveType || field.type == java.lang.Double::class.java -> (value as Number).toDouble()
        RealmList::class.java.isAssignableFrom(field.type) -> {
            val element = (field.genericType as ParameterizedType).actualTypeArguments[0]
            val array = value as JSONArray
            realmListOf<Any?>().apply {
                for (i in 0 until array.length()) add(if (element == java.lang.Long::class.java) array.getLong(i) else array.get(i))
            }
        }
        else -> value
    }
}
