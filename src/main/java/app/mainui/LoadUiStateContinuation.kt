/*
 * Builds a one-off snapshot for the main screen: it reads each preference's current value with
 * first() and queries the session count, recent sessions and data sources, then writes them all
 * into the UI state in one update.
 */
package app.mainui

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

class LoadUiStateContinuation(private val viewModel: MainViewModel) {
    suspend operator fun invoke() {

            // Get current preferences and data
            val lastSyncTime = viewModel.preferencesManager.lastSyncTime.first()
            val autoSyncEnabled = viewModel.preferencesManager.autoSyncEnabled.first()
            val syncFrequency = viewModel.preferencesManager.syncFrequency.first()
            val totalSessions = viewModel.sleepSessionDao.getSessionCount()
            // take(5) keeps the first five sessions in the order getAllSessions emits them, and
            // keeps a shorter list whole.
            val recentSessions = viewModel.sleepSessionDao.getAllSessions().first().take(5) // Last 5 sessions
            val dataSources = viewModel.healthConnectManager.getDataSources()

			// update applies the copy atomically, so isLoading and any field not listed keeps its
			// current value.
			viewModel._uiState.update {
				it.copy(
					lastSyncTime = lastSyncTime,
					autoSyncEnabled = autoSyncEnabled,
					syncFrequencyHours = syncFrequency,
					totalSessions = totalSessions,
					recentSessions = recentSessions,
					dataSources = dataSources
				)
			}
        }
    }
