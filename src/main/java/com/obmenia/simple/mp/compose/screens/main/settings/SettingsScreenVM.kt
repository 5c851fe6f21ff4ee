package com.obmenia.simple.mp.compose.screens.main.settings

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * The settings screen's own state: its dialogs and the options picked in them, which start from
 * the stored values (the preferences file SettingsVM writes). The other settings here start at
 * false or an empty string and are never read from storage.
 */
class SettingsScreenVM(application: Application): AndroidViewModel(application) {

    /**
     * Exposed as a plain field with no getter for Java callers.
     */
    @JvmField
    val application = application

    //Auto Play
    val autoPlayEnabled = MutableStateFlow(false)
    /**
     * This class has no setter for auto play; it changes only through the public MutableStateFlow.
     */
    val autoPlayEnabledFlow = autoPlayEnabled.asStateFlow()

    //Notifications
    val notificationsEnabled = MutableStateFlow(false)
    val notificationsEnabledFlow = notificationsEnabled.asStateFlow()

    //Shuffle
    val shuffleEnabled = MutableStateFlow(false)
    val shuffleEnabledFlow = shuffleEnabled.asStateFlow()

    //Repeat
    val repeatEnabled = MutableStateFlow(false)
    val repeatEnabledFlow = repeatEnabled.asStateFlow()

    //Songs Folder
    val songsFolder = MutableStateFlow("")
    val songsFolderFlow = songsFolder.asStateFlow()

    //Language
    val language = MutableStateFlow("")
    val languageFlow = language.asStateFlow()

    //Theme
    val theme = MutableStateFlow("")
    val themeFlow = theme.asStateFlow()


    /**
     * Sets the app theme
     */
    fun setTheme(newValue: String){
        // A StateFlow emits only when the new value differs, so setting the current theme again
        // notifies no collector.
        theme.update { newValue }
    }

    /**
     * Sets the app language
     */
    fun setLanguage(newValue: String){
        language.update { newValue }
    }

    /**
     * Sets songs folder
     */
    fun setSongsFolder(newValue: String){
        songsFolder.update { newValue }
    }

    /**
     * Sets shuffle enabled
     */
    fun setShuffleEnabled(newValue: Boolean){
        shuffleEnabled.update { newValue }
    }

    /**
     * Sets repeat enabled
     */
    fun setRepeatEnabled(newValue: Boolean){
        repeatEnabled.update { newValue }
    }

    /**
     * Sets notifications enabled
     */
    fun setNotificationsEnabled(newValue: Boolean){
        notificationsEnabled.update { newValue }
    }

    private val preferences = application.getSharedPreferences(application.packageName, Context.MODE_PRIVATE)

    val showThemeDialog = MutableStateFlow(false)
    val showColorSchemeDialog = MutableStateFlow(false)
    val showDarkModeTypeDialog = MutableStateFlow(false)

    val selectedColorScheme = MutableStateFlow(preferences.getString("ColorScheme", "System")!!)
    val selectedDarkModeType = MutableStateFlow(preferences.getString("DarkModeType", "Color")!!)

    fun updateShowThemeDialog(show: Boolean) = showThemeDialog.update { show }

    fun updateShowColorSchemeDialog(show: Boolean) = showColorSchemeDialog.update { show }

    fun updateShowDarkModeTypeDialog(show: Boolean) = showDarkModeTypeDialog.update { show }

    /** The theme dialog's pick; no row opens that dialog and nothing stores a theme. */
    fun updateSelectedTheme(value: String) = setTheme(value)

    fun updateSelectedColorScheme(value: String) = selectedColorScheme.update { value }

    fun updateSelectedDarkModeType(value: String) = selectedDarkModeType.update { value }
}
