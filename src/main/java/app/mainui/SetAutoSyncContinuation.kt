/*
 * Stores the auto-sync choice in the data store first. It then either schedules sync work at the
 * stored frequency or cancels the unique work named sleep_data_sync.
 */
package app.mainui

import android.util.Log
import androidx.datastore.preferences.core.edit
import app.auth2.SyncPreferences
import kotlinx.coroutines.flow.first

class SetAutoSyncContinuation(private val viewModel: MainViewModel, private val enabled: Boolean) {
    suspend operator fun invoke() {

            viewModel.preferencesManager.dataStore.edit { prefs ->
				prefs[SyncPreferences.AUTO_SYNC_ENABLED_KEY] = enabled
			}

            if (enabled) {
                // Reading the frequency after the edit uses the interval that is currently saved,
                // not a value passed in.
                val frequency = viewModel.preferencesManager.syncFrequency.first()
                viewModel.syncScheduler.scheduleSync(frequency)
                Log.d("MainViewModel", "Auto sync enabled with $frequency hour interval")
            } else {
                Log.d("SyncScheduler", "Cancelling sync work")
                // Only unique work enqueued under this exact name is cancelled.
                viewModel.syncScheduler.workManager.cancelUniqueWork("sleep_data_sync")
                Log.d("MainViewModel", "Auto sync disabled")
            }
        }

}
