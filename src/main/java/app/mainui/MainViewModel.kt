/*
 * Keeps the main screen's state and runs manual sync of sleep data. The constructor starts
 * coroutines that mirror stored preferences into `_uiState` and set up or cancel the background
 * schedule. `triggerSync` reads sessions from Health Connect, stores them locally, uploads them,
 * then marks them synced. Outcomes go out as one-shot `SyncEvent`s on `eventFlow`, while
 * `loadStats` refreshes the session count in the state.
 */
package app.mainui

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.FirestoreSyncManager
import app.auth2.SyncPreferences
import app.data.converters.SleepSessionDao
import app.health.HealthConnectManager
import app.health.SleepDataReader
import com.velvetor.health.companion.data.models.SyncStatus
import java.time.Instant
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import sync.SyncScheduler

class MainViewModel(
    val healthConnectManager: HealthConnectManager,
    private val sleepDataReader: SleepDataReader,
    val sleepSessionDao: SleepSessionDao,
    val preferencesManager: SyncPreferences,
    private val firestoreSyncManager: FirestoreSyncManager,
    val syncScheduler: SyncScheduler
) : ViewModel() {

    /**
     * Initial values hold only until the preference collectors and `loadStats` replace them.
     */
    val _uiState = MutableStateFlow(
        MainUiState(
            isLoading = false,
            lastSyncTime = null,
            autoSyncEnabled = true,
            syncFrequencyHours = 4,
            totalSessions = 0,
            recentSessions = emptyList(),
            dataSources = emptyList()
        )
    )
    val uiState: StateFlow<MainUiState> = _uiState

    /**
     * With no replay or buffer, `emit` suspends until every current subscriber takes the event,
     * and events emitted while nobody collects are lost.
     */
    private val _eventFlow = MutableSharedFlow<SyncEvent>(
        replay = 0,
        extraBufferCapacity = 0,
        onBufferOverflow = BufferOverflow.SUSPEND
    )
    val eventFlow: SharedFlow<SyncEvent> = _eventFlow


    init {
        // Collect preferences using viewModelScope

        loadStats()

        // Each `collect` runs in its own coroutine because `collect` suspends for as long as its
        // flow emits, which would hold up any code after it.
        viewModelScope.launch {
            preferencesManager.lastSyncTime.collect { timestamp ->
                timestamp?.let {
                    _uiState.update { state ->
                        state.copy(lastSyncTime = it)
                    }
                }
            }
        }

        viewModelScope.launch {
            preferencesManager.autoSyncEnabled.collect { enabled ->
                _uiState.update { it.copy(autoSyncEnabled = enabled) }
            }
        }

        // A changed sync frequency reaches the state and, with auto sync on, the schedule.
        viewModelScope.launch {
            CollectSyncFrequencyContinuation(this@MainViewModel)()
        }

        // `first()` reads only the values present at start, so this block applies the schedule
        // once.
        viewModelScope.launch {
            // Read initial preferences and manage sync scheduler
            val enabled = preferencesManager.autoSyncEnabled.first()
            val frequency = preferencesManager.syncFrequency.first()
            
            if (enabled) {
                syncScheduler.scheduleSync(frequency)
                Log.d("MainViewModel", "Auto sync enabled with $frequency hour interval")
            } else {
                // Cancel any existing scheduled work
                Log.d("SyncScheduler", "Cancelling sync work")
                // Cancels the work registered under this unique name through the scheduler's
                // `WorkManager`.
                syncScheduler.workManager.cancelUniqueWork("sleep_data_sync")
                Log.d("MainViewModel", "Auto sync disabled")
            }
        }

    }

    /**
     * Runs in a separate coroutine, so callers, including `triggerSync`, continue before the count
     * is updated.
     */
    fun loadStats() {
        viewModelScope.launch {
            val totalSessions = sleepSessionDao.getSessionCount()
            _uiState.update { it.copy(totalSessions = totalSessions) }
        }
    }

    /**
     * The flow is read, then save locally, then upload, then mark synced and record the time. Each
     * early `return@withTimeout` still reaches `finally`, which clears `isLoading`.
     */
    fun triggerSync() {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }
            try {
                // When 30 seconds pass, this throws `TimeoutCancellationException`, which the
                // `catch` below turns into an error event.
                withTimeout(30_000L) { // 30 second timeout
                    // The window starts at the newest synced session. With none, it goes back 30
                    // days: 30L*24*60*60*1000 = 2,592,000,000 ms, computed as Long because it
                    // exceeds Int's maximum.
                    val lastSyncTime = sleepSessionDao.getLatestSyncedSessionTime()
                        ?: Instant.ofEpochMilli(System.currentTimeMillis() - (30L * 24 * 60 * 60 * 1000))
                    val endTime = Instant.now()

                    val readResult =
                        sleepDataReader.readSleepSessions(startTime = lastSyncTime, endTime = endTime)

                    // Handle read errors
                    readResult.onFailure { exception ->
                        Log.e("MainViewModel", "Failed to read from Health Connect", exception)
                        _eventFlow.emit(
                            Error(
                                message = exception.message ?: "Unknown error"
                            )
                        )
                        return@withTimeout
                    }
                    // Reached only on success, so this cannot throw here.
                    val sessions = readResult.getOrThrow()

                    if (sessions.isEmpty()) {
                        _eventFlow.emit(SyncEvent.NoNewData)
                        return@withTimeout
                    }

                    // Save to local database
                    sleepSessionDao.insertSessions(sessions)
                    Log.d("MainViewModel", "Saved ${sessions.size} sessions to local database")

                    // Sync with backend
                    val uploadResult = firestoreSyncManager.syncSessions(sessions)

                    // Handle upload errors
                    uploadResult.onFailure { exception ->
                        Log.e("MainViewModel", "Failed to sync to Firestore", exception)

                        // Conditions are checked in order and the first matching message wins.
                        val errorMessage = when {
                            exception.message?.contains("database (default) does not exist") == true ->
                                "Firestore database not configured. Please set up Firestore in Firebase Console."
                            exception.message?.contains("NOT_FOUND") == true ->
                                "Firestore not found. Check Firebase project configuration."
                            else ->
                                "Saved locally but cloud sync failed: ${exception.message}"
                        }

                        _eventFlow.emit(Warning(errorMessage))
                        loadStats()
                        return@withTimeout
                    }
                    // The reported count comes from the upload result, not from `sessions.size`.
                    val syncedCount = uploadResult.getOrThrow()
                    Log.d("MainViewModel", "Successfully synced $syncedCount sessions to Firestore")

                    // Mark as synced
                    sessions.forEach { session ->
                        sleepSessionDao.updateSyncStatus(
                            session.sessionId,
                            SyncStatus.SYNCED,
                            Instant.now()
                        )
                    }

                    // Update last sync time
                    preferencesManager.setLastSyncTime(endTime.toEpochMilli())

                    // Emit success event
                    _eventFlow.emit(SyncEvent.SyncSuccess(syncedCount))

                    // Reload stats using ViewModel scope
                    loadStats()
                }
            } catch (e: Exception) {
                // Catches failures from any step above, including timeouts and database errors,
                // and reports them as `Error` events.
                val errorMessage = when (e) {
                    is kotlinx.coroutines.TimeoutCancellationException -> "Sync timeout. Please try again."
                    else -> e.message ?: "Sync failed"
                }
                _eventFlow.emit(Error(errorMessage))
            } finally {
                // Always reset loading state
                _uiState.update { it.copy(isLoading = false) }
            }
        }
    }



}
