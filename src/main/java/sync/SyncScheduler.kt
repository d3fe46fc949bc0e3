package sync

import android.content.Context
import android.util.Log
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.velvetor.health.companion.workers.SyncWorker
import java.util.concurrent.TimeUnit

/**
 * Wraps WorkManager to keep a single periodic sync job running SyncWorker under a fixed unique
 * name.
 */
class SyncScheduler(context: Context) {
    val workManager = WorkManager.getInstance(context)
    
    /**
     * Calling this again does not add a second job: the UPDATE policy applies the new request to
     * the existing work named "sleep_data_sync".
     */
    fun scheduleSync(syncIntervalHours: Int) {
        Log.d("SyncScheduler", "Scheduling sync work every $syncIntervalHours hours")
        
        // The worker is deferred until the device has a connected network and the battery is not
        // low.
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .setRequiresBatteryNotLow(true)
            .build()
        
        // Ensure the interval is at least 1 hour
        val validInterval = if (syncIntervalHours < 1) 1 else syncIntervalHours
        
        // Intervals below 1 clamp upward, so 0 or -3 schedule hourly runs; each run may start in
        // the last 15 minutes of its period, and retries back off exponentially from 10 seconds.
        val syncWork = PeriodicWorkRequestBuilder<SyncWorker>(
            validInterval.toLong(), TimeUnit.HOURS,
            15, TimeUnit.MINUTES // Flex interval
        )
            .setConstraints(constraints)
            .setBackoffCriteria(
                BackoffPolicy.EXPONENTIAL,
                10000L,
                TimeUnit.MILLISECONDS
            )
            .addTag("SyncWorker")
            .build()
        
        // Enqueue the work
        workManager.enqueueUniquePeriodicWork(
            "sleep_data_sync",
            ExistingPeriodicWorkPolicy.UPDATE,
            syncWork
        )
        
        Log.d("SyncScheduler", "Sync work scheduled successfully")
    }
}
