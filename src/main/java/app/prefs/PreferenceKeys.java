/*
 * Shared DataStore keys: one boolean key for the privacy choice and four string keys for the
 * session, ad config, member config and oaid. Values are found by these names, so after a rename,
 * data stored under the old name is no longer read through these keys.
 */
package app.prefs;

import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

public abstract class PreferenceKeys {
    public static final Preferences.Key privacyAgreed = PreferencesKeys.booleanKey("pref_is_agree_privacy");
    public static final Preferences.Key appSession = PreferencesKeys.stringKey("pref_app_session");
    public static final Preferences.Key adConfig = PreferencesKeys.stringKey("pref_ad_config");
    public static final Preferences.Key memberConfig = PreferencesKeys.stringKey("pref_member_config");
    public static final Preferences.Key oaid = PreferencesKeys.stringKey("pref_oaid");
}
