/*
 * Keeps each setting in a MutableStateFlow read from SharedPreferences at construction. This class
 * writes only the two colour-scheme keys. A write to any key in the file, from here or elsewhere,
 * comes back through the change listener to the flow that flows maps that key to.
 */
package com.obmenia.simple.mp.compose.settings

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.AndroidViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * The app's settings, kept in the preferences file named after the package (the file the setup
 * view models read). Each flow starts from the stored value.
 */
class SettingsVM(application: Application) : AndroidViewModel(application) {

    @JvmField
    val preferences: SharedPreferences = application.getSharedPreferences(application.packageName, Context.MODE_PRIVATE)

    @JvmField
    val carPlayerFlow = MutableStateFlow(preferences.getBoolean("CarPlayer", false))

    /**
     * The "CarPlayer" setting, as the car connection reads it.
     */
    @JvmField
    val autoPlayOnConnect = carPlayerFlow

    @JvmField
    val keepScreenOnInCarModeFlow = MutableStateFlow(preferences.getBoolean("KeepScreenOnInCarMode", false))

    @JvmField
    val downloadArtistCoverFlow = MutableStateFlow(preferences.getBoolean("DownloadArtistCover", false))

    @JvmField
    val downloadOverDataFlow = MutableStateFlow(preferences.getBoolean("DownloadOverData", false))

    /** "Color" or "Oled" */
    @JvmField
    val darkModeTypeFlow = MutableStateFlow(preferences.getString("DarkModeType", "Color")!!)

    /** "System", "Light" or "Dark" */
    @JvmField
    val colorSchemeFlow = MutableStateFlow(preferences.getString("ColorScheme", "System")!!)

    val lightColorSchemeFlow = MutableStateFlow(preferences.getString("LightColorScheme", "Blue")!!)
    val darkColorSchemeFlow = MutableStateFlow(preferences.getString("DarkColorScheme", "Blue")!!)

    /**
     * The listener ignores keys that are not in this map.
     */
    private val flows = mapOf(
        "CarPlayer" to carPlayerFlow, "KeepScreenOnInCarMode" to keepScreenOnInCarModeFlow,
        "DownloadArtistCover" to downloadArtistCoverFlow, "DownloadOverData" to downloadOverDataFlow,
        "DarkModeType" to darkModeTypeFlow, "ColorScheme" to colorSchemeFlow,
        "LightColorScheme" to lightColorSchemeFlow, "DarkColorScheme" to darkColorSchemeFlow,
    )

    /**
     * Another activity's SettingsVM (the setup wizard's) writes the same file: its changes reach
     * these flows too.
     */
    @Suppress("UNCHECKED_CAST")
    private val listener = SharedPreferences.OnSharedPreferenceChangeListener { stored, key ->
        (flows[key] as MutableStateFlow<Any?>?)?.value = stored.all[key]
    }

    init {
        // Stays registered for the view model's lifetime. The listener is kept in a field because
        // SharedPreferences holds listeners only weakly, so an unreferenced lambda could be
        // collected and stop firing.
        preferences.registerOnSharedPreferenceChangeListener(listener)
    }

    /**
     * Without this, the cleared view model would keep receiving changes.
     */
    override fun onCleared() = preferences.unregisterOnSharedPreferenceChangeListener(listener)

    fun updateLightColorScheme(value: String) {
        // apply updates the in-memory values at once and writes to disk later. If the listener has
        // already set the same value, StateFlow drops the equal assignment, so collectors see one
        // change.
        preferences.edit().putString("LightColorScheme", value).apply()
        lightColorSchemeFlow.update { value }
    }

    fun updateDarkColorScheme(value: String) {
        preferences.edit().putString("DarkColorScheme", value).apply()
        darkColorSchemeFlow.update { value }
    }
}
