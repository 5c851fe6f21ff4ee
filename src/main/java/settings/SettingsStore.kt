/*
 * Reads and writes the privacy-consent flag in the DataStore named settings, turning IO failures
 * into Error results.
 */
package settings

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import app.prefs.PreferenceKeys
import app.result.AppResult
import app.result.Error
import app.result.ErrorResult
import java.io.IOException
import kotlinx.coroutines.flow.first

/**
 * The delegate keeps a single DataStore per process for the settings file.
 */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "settings")

/**
 * The privacy-consent flag: execute(Unit) reads it, execute(true or false) stores it. A failed
 * read or write gives Error.
 */
class SettingsStore(private val dataStore: DataStore<Preferences>) {
    @Suppress("UNCHECKED_CAST")
    private val key = PreferenceKeys.privacyAgreed as Preferences.Key<Boolean>

    // A Boolean argument is written and then read back; any other argument is only read. A flag
    // that was never stored reads as null inside Success. Only IOException becomes an Error, with
    // code -1.
    suspend fun execute(arg: Any?): AppResult = try {
        if (arg is Boolean) dataStore.edit { it[key] = arg }
        AppResult.Success(dataStore.data.first()[key])
    } catch (e: IOException) {
        Error(ErrorResult(-1, e.message ?: ""))
    }
}
