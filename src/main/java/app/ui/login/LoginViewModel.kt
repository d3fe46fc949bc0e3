package app.ui.login

import androidx.lifecycle.ViewModel
import app.auth2.SyncPreferences
import app.health.HealthConnectManager
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * ViewModel for managing login/onboarding UI state
 */
class LoginViewModel(
    val healthConnectManager: HealthConnectManager,
    preferencesManager: SyncPreferences,
) : ViewModel() {
    private val uiState = MutableStateFlow(LoginUiState())

    /**
     * Checks if app has all required permissions for health data retrieval
     */
    suspend fun hasHealthPermissions(): Boolean {
        return try {
            healthConnectManager.hasAllPermissions()
        } catch (e: Exception) {
            false
        }
    }
}
