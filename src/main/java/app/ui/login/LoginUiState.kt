package app.ui.login

/**
 * Loading/error state.
 *
 * Holds UI state for the login screen
 */
data class LoginUiState(
    val isLoading: Boolean = false,
    val error: String? = null,
)
