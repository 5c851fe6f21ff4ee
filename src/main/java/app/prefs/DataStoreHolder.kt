/*
 * Saves and loads the server-given ad config and member info as JSON strings in a Preferences
 * DataStore. Saves run as coroutines in the caller's scope, and loads suspend on the first stored
 * snapshot.
 */
package app.prefs

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import app.data.model.AdConfigModel
import app.data.model.MemberInfoModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

/**
 * The app's DataStore (settings.dataStore) for the server start-up: the ad config and the member
 * info are each kept as one JSON string, under PreferenceKeys.adConfig and memberConfig.
 */
class DataStoreHolder(val dataStore: DataStore<Preferences>) {

    /**
     * Returns the launched Job. The value is not yet stored when this returns, so a read right
     * after may still see the old one.
     */
    fun saveAdConfig(scope: CoroutineScope, config: AdConfigModel) =
        save(scope, PreferenceKeys.adConfig, Json.encodeToString(AdConfigModel.serializer(), config))

    /** The stored ad config (null before a server gave one). */
    suspend fun adConfig() = read(PreferenceKeys.adConfig)?.let { Json.decodeFromString(AdConfigModel.serializer(), it) }

    /**
     * Malformed stored JSON makes decodeFromString throw.
     */
    suspend fun memberInfo() = read(PreferenceKeys.memberConfig)?.let { Json.decodeFromString(MemberInfoModel.serializer(), it) }

    /**
     * Takes one snapshot and casts the raw value; an absent key gives null, which the callers pass
     * on as null.
     */
    private suspend fun read(key: Preferences.Key<*>) = dataStore.data.first()[key] as String?

    fun saveMemberInfo(scope: CoroutineScope, info: MemberInfoModel) =
        save(scope, PreferenceKeys.memberConfig, Json.encodeToString(MemberInfoModel.serializer(), info))

    /** edit applies the write atomically; it runs in [scope], so it ends with its owner. */
    @Suppress("UNCHECKED_CAST")
    private fun save(scope: CoroutineScope, key: Preferences.Key<*>, json: String) =
        scope.launch { dataStore.edit { prefs -> prefs[key as Preferences.Key<String>] = json } }
}
