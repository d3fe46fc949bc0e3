package app.auth2

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

/**
 * The delegate opens the DataStore backed by the file "sync_preferences" the first time it is
 * accessed.
 * It stands at top level so that every SyncPreferences shares that one DataStore.
 */
private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "sync_preferences")

/**
 * Typed access methods for specific data types, with defaults for missing values.
 */
class SyncPreferences(context: Context) {
    val dataStore = context.dataStore

    /**
     * Changing a key's string name leaves values already stored under the old name unreachable.
     */
    companion object {
        // Keys for various preferences
        val USER_ID_KEY = stringPreferencesKey("user_id")
        val DEVICE_ID_KEY = stringPreferencesKey("device_id")
        val AUTO_SYNC_ENABLED_KEY = booleanPreferencesKey("auto_sync_enabled")
        val SYNC_FREQUENCY_HOURS_KEY = intPreferencesKey("sync_frequency_hours")
        val LAST_SYNC_TIME_KEY = longPreferencesKey("last_sync_time")
        val NOTIFICATIONS_ENABLED_KEY = booleanPreferencesKey("notifications_enabled")
        val DEBUG_MODE_KEY = booleanPreferencesKey("debug_mode")
        val HC_PERMISSIONS_GRANTED_KEY = booleanPreferencesKey("hc_permissions_granted")
    }

    // Convenient typed accessors
    val autoSyncEnabled: Flow<Boolean> = dataStore.data
        .catch { exception ->
            if (exception is IOException) {
                // An IOException during reading becomes empty preferences, so the flow emits the
                // default (true here) instead of failing.
                emit(emptyPreferences())
            } else {
                // Other errors are rethrown so they are not hidden behind defaults.
                throw exception
            }
        }
        .map { preferences -> preferences[AUTO_SYNC_ENABLED_KEY] ?: true }

    /**
     * Falls back to 4 hours when unset or unreadable.
     */
    val syncFrequency: Flow<Int> = dataStore.data
        .catch { exception ->
            if (exception is IOException) {
                emit(emptyPreferences())
            } else {
                throw exception
            }
        }
        .map { preferences -> preferences[SYNC_FREQUENCY_HOURS_KEY] ?: 4 }

    /**
     * Null means no time is stored or the read failed with an IOException.
     */
    val lastSyncTime: Flow<Long?> = dataStore.data
        .catch { exception ->
            if (exception is IOException) {
                emit(emptyPreferences())
            } else {
                throw exception
            }
        }
        .map { preferences -> preferences[LAST_SYNC_TIME_KEY] }

    /**
     * Stores the time of the last successful sync, in epoch milliseconds.
     */
    suspend fun setLastSyncTime(time: Long) {
        dataStore.edit { SetLongPreference(time).invoke(it) }
    }
}
