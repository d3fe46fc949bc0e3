/*
 * Stores the held string under the user ID key of the given preferences.
 */
package app.auth2

import androidx.datastore.preferences.core.MutablePreferences

class SetStringPreference(private val value: String) {
    suspend fun invoke(prefs: MutablePreferences) {
        prefs[SyncPreferences.USER_ID_KEY] = value
    }
}
