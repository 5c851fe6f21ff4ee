package com.belvinex.shared.viewmodel

import platform.AdPlatform
import android.app.Application
import storage.PreferenceStorage

/**
 * BannerAdViewModel - Banner广告ViewModel
 */
class BannerAdViewModel(
    application: Application,
    primaryPlatform: AdPlatform,
    secondaryPlatform: AdPlatform,
    tertiaryPlatform: AdPlatform,
    preferenceStorage: PreferenceStorage
): AdViewModel(application, primaryPlatform, secondaryPlatform, tertiaryPlatform, preferenceStorage) {
}
