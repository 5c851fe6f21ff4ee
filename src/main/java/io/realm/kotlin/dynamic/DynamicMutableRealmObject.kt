package io.realm.kotlin.dynamic

import io.realm.kotlin.internal.dynamic.DynamicUnmanagedRealmObject
import io.realm.kotlin.types.RealmDictionary
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmSet

/**
 * 可变的动态Realm对象。
 */
@Suppress("TooManyFunctions")
public interface DynamicMutableRealmObject: DynamicRealmObject {

    /**
     * 获取对象类型属性的值。
     *
     * @param propertyName 属性的名称。
     */
    public fun getObject(propertyName: String): DynamicMutableRealmObject?
    public override fun getObjectList(propertyName: String): RealmList<DynamicMutableRealmObject>
    /**
     * These overrides narrow element types to the mutable object. Dictionary values stay nullable.
     */
    public override fun getObjectSet(propertyName: String): RealmSet<DynamicMutableRealmObject>
    public override fun getObjectDictionary(propertyName: String): RealmDictionary<DynamicMutableRealmObject?>

    /**
     * 设置属性的值。
     *
     * @param T 值的类型。
     * @param propertyName 要更改的属性的名称。
     * @param value 属性的新值。
     * @return 更新后的对象。
     */
    public operator fun <T> set(propertyName: String, value: T?): DynamicMutableRealmObject

    /**
     * 依次设置每个键值对对应的属性。
     *
     * @param pairs 要更改的属性的名称和值。
     * @return 更新后的对象。
     */
    public fun set(
        vararg pairs: Pair<String, Any?>
    ): DynamicMutableRealmObject = apply {
        // Pairs are applied in order, so a repeated name ends with its last value. No pairs
        // returns the object unchanged.
        for (pair in pairs) {
            set(pair.first, pair.second)
        }
    }

    /**
     * Both create overloads return an unmanaged object holding the given type name and properties.
     * The map overload defaults to no properties.
     */
    public companion object {

        /**
         * 创建非托管的动态对象。
         *
         * @param type 底层的类名称。
         * @param properties 包含属性名称和值的映射。
         * @returns 包含属性的新 [DynamicMutableRealmObject]。
         */
        public fun create(type: String, properties: Map<String, Any?> = emptyMap()): DynamicMutableRealmObject = DynamicUnmanagedRealmObject(type, properties)

        /**
         * 创建非托管的动态对象。
         *
         * @param type 底层的类名称。
         * @param properties 属性名称和值的键值对。
         * @returns 包含属性的新 [DynamicMutableRealmObject]。
         */
        public fun create(type: String, vararg properties: Pair<String, Any?>): DynamicMutableRealmObject = DynamicUnmanagedRealmObject(type, *properties)
    }
}
