/*
 * Mirrors the auto-sync preference into the view model's UI state, logging each emitted value and
 * copying it into autoSyncEnabled.
 */
package app.mainui

class CollectAutoSyncEnabledContinuation(private val viewModel: MainViewModel) {
    suspend operator fun invoke() {

            viewModel.preferencesManager.autoSyncEnabled.collect { enabled ->
                android.util.Log.d("MainViewModel", "Auto sync changed: $enabled")
                viewModel._uiState.value = viewModel._uiState.value.copy(autoSyncEnabled = enabled)
            }
        }

}
