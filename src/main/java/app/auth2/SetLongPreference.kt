/*
 * Stores the held number under the last-sync-time key of the given preferences.
 */
package app.auth2

import androidx.datastore.preferences.core.MutablePreferences

class SetLongPreference(private val value: Long) {
    suspend fun invoke(prefs: MutablePreferences) {
        prefs[SyncPreferences.LAST_SYNC_TIME_KEY] = value
    }
}
