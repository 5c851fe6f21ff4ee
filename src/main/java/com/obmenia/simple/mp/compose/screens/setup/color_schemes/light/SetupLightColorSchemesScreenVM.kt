/*
 * Keeps the light color scheme picked during setup. It starts from the stored "LightColorScheme"
 * preference, or "Blue" when none is stored, and is exposed read-only.
 */
package com.obmenia.simple.mp.compose.screens.setup.color_schemes.light

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class SetupLightColorSchemesScreenVM(application: Application): AndroidViewModel(application) {

    val context = application

    /**
     * This is the package-named preferences file that SettingsScreenVM also reads.
     */
    val preferences = application.getSharedPreferences(application.packageName, Context.MODE_PRIVATE)


    val selectedColorScheme = MutableStateFlow(preferences.getString("LightColorScheme", "Blue")!!)
    val colorSchemeFlow = selectedColorScheme.asStateFlow()
}
