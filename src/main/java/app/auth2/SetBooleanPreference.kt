/*
 * Stores the held flag under the auto-sync key of the given preferences.
 */
package app.auth2

import androidx.datastore.preferences.core.MutablePreferences

class SetBooleanPreference(private val value: Boolean) {
    suspend fun invoke(prefs: MutablePreferences) {
        prefs[SyncPreferences.AUTO_SYNC_ENABLED_KEY] = value
    }
}
