package com.belvinex.shared.viewmodel

import platform.AdPlatform
import android.app.Application
import storage.PreferenceStorage

/**
 * FeedAdViewModel - 信息流广告ViewModel
 */
class FeedAdViewModel(
    application: Application,
    primaryPlatform: AdPlatform,
    secondaryPlatform: AdPlatform,
    tertiaryPlatform: AdPlatform,
    preferenceStorage: PreferenceStorage
): AdViewModel(application, primaryPlatform, secondaryPlatform, tertiaryPlatform, preferenceStorage) {

}
