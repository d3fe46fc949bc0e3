/*
 * Immutable snapshot of the main screen, changed through copy; the collector shows a null
 * lastSyncTime as "Never".
 */
package app.mainui

data class MainUiState(
    val isLoading: Boolean,
    val lastSyncTime: kotlin.Long?,
    val autoSyncEnabled: kotlin.Boolean,
    val syncFrequencyHours: kotlin.Int,
    val totalSessions: kotlin.Int,
    val recentSessions: kotlin.collections.List<com.velvetor.health.companion.data.models.SleepSession>,
    val dataSources: kotlin.collections.List<kotlin.String>
)
