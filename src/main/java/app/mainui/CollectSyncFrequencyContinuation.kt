/*
 * Copies each emitted sync frequency into the UI state, then reads the auto-sync flag once with
 * first() and reschedules sync work at the new interval in hours.
 */
package app.mainui

import kotlinx.coroutines.flow.first

class CollectSyncFrequencyContinuation(private val viewModel: MainViewModel) {
    suspend operator fun invoke() {

            viewModel.preferencesManager.syncFrequency.collect { frequency ->
                viewModel._uiState.value = viewModel._uiState.value.copy(syncFrequencyHours = frequency)

                // Reschedule sync work if frequency changed
                val autoSyncEnabled = viewModel.preferencesManager.autoSyncEnabled.first()
                // While auto-sync is off, a frequency change is only stored in state and no work
                // is scheduled.
                if (autoSyncEnabled) {
                    viewModel.syncScheduler.scheduleSync(frequency)
                    android.util.Log.d("MainViewModel", "Sync frequency changed: $frequency hours")
                }
            }
        }

}
