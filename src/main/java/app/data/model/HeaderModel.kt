/*
 * Holds 21 mutable values, each starting at 0, false or null, and is serializable with
 * kotlinx.serialization. Because it is not a data class, equals, hashCode and toString are written
 * out by hand, and each walks all 21 properties in the same order. A property added to the class
 * must be added to all three, or comparison, hashing and printing will ignore it.
 */
package app.data.model

import kotlinx.serialization.Serializable

/**
 * @desc 公共参数
 */
@Serializable
class HeaderModel {

    /**
     * Every property has an initializer, so the serializer treats each key as optional, and an
     * absent key keeps its starting value.
     */
    var channelId: Int = 0

    var osVersionCode: Int = 0

    var appVersionCode: Int = 0

    var manufacturer: String? = null

    var brand: String? = null

    var appId: Int = 0

    var timestamp: Long = 0

    var uuid: String? = null

    var session: String? = null

    var adVersion: Int = 0

    var model: String? = null

    var signVersion: String? = null

    var sign: String? = null

    var isVPN = false
    var networkType: String? = null
    var oaid: String? = null
    var packageName: String? = null
    var sha256: String? = null
    var randomMark: String? = null
    var battery = 0
    var location: String? = null

    companion object

    /**
     * Compares property by property and returns at the first difference; String? fields compare by
     * content, and null equals only null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HeaderModel) return false

        if (channelId != other.channelId) return false
        if (osVersionCode != other.osVersionCode) return false
        if (appVersionCode != other.appVersionCode) return false
        if (manufacturer != other.manufacturer) return false
        if (brand != other.brand) return false
        if (appId != other.appId) return false
        if (timestamp != other.timestamp) return false
        if (uuid != other.uuid) return false
        if (session != other.session) return false
        if (adVersion != other.adVersion) return false
        if (model != other.model) return false
        if (signVersion != other.signVersion) return false
        if (sign != other.sign) return false
        if (isVPN != other.isVPN) return false
        if (networkType != other.networkType) return false
        if (oaid != other.oaid) return false
        if (packageName != other.packageName) return false
        if (sha256 != other.sha256) return false
        if (randomMark != other.randomMark) return false
        if (battery != other.battery) return false
        if (location != other.location) return false

        return true
    }

    /**
     * Folds each property into result with a multiplier of 31, using 0 for a null String, so equal
     * objects give equal hashes. Example: channelId 1 and osVersionCode 2 give 31 * 1 + 2 = 33
     * after two steps; later steps may overflow and wrap around in Int. Every property is a var,
     * so changing one after the object is placed in a HashSet or used as a HashMap key changes its
     * hash and the entry can no longer be found.
     */
    override fun hashCode(): Int {
        var result = channelId
        result = 31 * result + osVersionCode
        result = 31 * result + appVersionCode
        result = 31 * result + (manufacturer?.hashCode() ?: 0)
        result = 31 * result + (brand?.hashCode() ?: 0)
        result = 31 * result + appId
        // Long.hashCode folds the upper and lower 32 bits into one Int.
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + (uuid?.hashCode() ?: 0)
        result = 31 * result + (session?.hashCode() ?: 0)
        result = 31 * result + adVersion
        result = 31 * result + (model?.hashCode() ?: 0)
        result = 31 * result + (signVersion?.hashCode() ?: 0)
        result = 31 * result + (sign?.hashCode() ?: 0)
        result = 31 * result + isVPN.hashCode()
        result = 31 * result + (networkType?.hashCode() ?: 0)
        result = 31 * result + (oaid?.hashCode() ?: 0)
        result = 31 * result + (packageName?.hashCode() ?: 0)
        result = 31 * result + (sha256?.hashCode() ?: 0)
        result = 31 * result + (randomMark?.hashCode() ?: 0)
        result = 31 * result + battery
        result = 31 * result + (location?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "HeaderModel(" +
                "channelId=$channelId, " +
                "osVersionCode=$osVersionCode, " +
                "appVersionCode=$appVersionCode, " +
                "manufacturer=$manufacturer, " +
                "brand=$brand, " +
                "appId=$appId, " +
                "timestamp=$timestamp, " +
                "uuid=$uuid, " +
                "session=$session, " +
                "adVersion=$adVersion, " +
                "model=$model, " +
                "signVersion=$signVersion, " +
                "sign=$sign, " +
                "isVPN=$isVPN, " +
                "networkType=$networkType, " +
                "oaid=$oaid, " +
                "packageName=$packageName, " +
                "sha256=$sha256, " +
                "randomMark=$randomMark, " +
                "battery=$battery, " +
                "location=$location" +
                ")"
    }
}
