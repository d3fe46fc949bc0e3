package com.velvetor.health.companion.workers

import android.content.Context
import android.util.Log
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.auth.FirestoreSyncManager
import app.auth2.SyncPreferences
import app.data.converters.SleepSessionDao
import app.health.HealthConnectManager
import app.health.SleepDataReader
import com.velvetor.health.companion.data.models.SyncStatus
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.first
import java.time.Instant

/**
 * WorkManager worker for syncing sleep data between Health Connect and Firebase
 */
@HiltWorker
class SyncWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted workerParams: WorkerParameters,
    private val healthConnectManager: HealthConnectManager,
    private val sleepDataReader: SleepDataReader,
    private val sleepSessionDao: SleepSessionDao,
    private val firestoreSyncManager: FirestoreSyncManager,
    private val preferencesManager: SyncPreferences
) : CoroutineWorker(context, workerParams) {

    /**
     * Skip cases return success so WorkManager does not reschedule; only a failed read or an
     * unexpected exception returns retry.
     */
    override suspend fun doWork(): Result {
        return try {
            Log.d("SyncWorker", "Background sync started")

            // Check if auto-sync is enabled
            val autoSyncEnabled = preferencesManager.autoSyncEnabled.first()
            if (!autoSyncEnabled) {
                Log.d("SyncWorker", "Auto sync disabled, skipping")
                return Result.success()
            }

            // Check Health Connect permissions
            val hasPermissions = healthConnectManager.hasAllPermissions()
            if (!hasPermissions) {
                Log.w("SyncWorker", "Missing Health Connect permissions, skipping sync")
                return Result.success() // Don't retry if permissions missing
            }

            // Get last sync time
            val lastSyncTime = sleepSessionDao.getLatestSyncedSessionTime()
            // With no synced session yet, the window starts 30 days back: 30 × 24 × 60 × 60 × 1000
            // = 2,592,000,000 ms, above Int's maximum, hence the Long literal.
            val startTime = lastSyncTime
                ?: Instant.ofEpochMilli(System.currentTimeMillis() - 30L * 24 * 60 * 60 * 1000) // 30 days default
            // Captured once so the same instant bounds the read and becomes the stored last sync
            // time.
            val endTime = Instant.now()

            // Read new sessions from Health Connect
            val newSessions = sleepDataReader.readSleepSessions(startTime, endTime)
                .getOrElse {
                    // getOrElse is inline, so this return leaves doWork directly.
                    Log.e("SyncWorker", "Failed to read from Health Connect", it)
                    return Result.retry() // Retry on failure
                }

            if (newSessions.isEmpty()) {
                Log.d("SyncWorker", "No new sleep data to sync")
                return Result.success()
            }

            // Save new sessions locally
            sleepSessionDao.insertSessions(newSessions)
            Log.d("SyncWorker", "Saved ${newSessions.size} sessions to local database")

            // Sync to Firestore
            val syncedCount = firestoreSyncManager.syncSessions(newSessions).getOrElse {
                // Sessions are already saved locally; returning here also skips the status updates
                // and the last sync time.
                Log.e("SyncWorker", "Failed to sync to Firestore", it)
                return Result.success() // Don't retry for Firestore failures as data is already saved locally
            }

            Log.d("SyncWorker", "Successfully synced $syncedCount sessions to Firestore")

            // Update sync status for synced sessions
            newSessions.forEach { session ->
                sleepSessionDao.updateSyncStatus(session.sessionId, SyncStatus.SYNCED, Instant.now())
            }

            // Update last sync time in preferences
            preferencesManager.setLastSyncTime(endTime.toEpochMilli())

            // The last sync time is stored only when the read, the local save and the Firestore
            // sync all succeeded.
            Result.success()
        } catch (e: Exception) {
            // Any other exception, including from the DAO or preferences calls, is retried.
            Log.e("SyncWorker", "Sync worker failed", e)
            Result.retry() // Retry on unexpected failures
        }
    }
}
