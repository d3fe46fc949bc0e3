package app.health

import android.content.Context
import android.util.Log
import androidx.health.connect.client.HealthConnectClient
import androidx.health.connect.client.permission.HealthPermission
import androidx.health.connect.client.records.HeartRateRecord
import androidx.health.connect.client.records.RestingHeartRateRecord
import androidx.health.connect.client.records.SleepSessionRecord
import androidx.health.connect.client.request.ReadRecordsRequest
import androidx.health.connect.client.time.TimeRangeFilter
import java.time.Instant

/**
 * Manager class for Health Connect operations.
 * Handles permission checking and health data read operations.
 */
class HealthConnectManager(val context: Context) {
    /**
     * The client is created on first use rather than at construction. If getOrCreate throws
     * because Health Connect is unavailable, the error surfaces inside each method's try block and
     * is caught there.
     */
    private val clientLazy = lazy { HealthConnectClient.getOrCreate(context) }

    /**
     * Checks if all required permissions are granted.
     */
    suspend fun hasAllPermissions(): Boolean {
        return try {
            val controller = clientLazy.value.permissionController
            val granted = controller.getGrantedPermissions()
            // Every permission in REQUIRED_PERMISSIONS must be granted. A partial grant returns
            // false.
            REQUIRED_PERMISSIONS.all { it in granted }
        } catch (e: Exception) {
            Log.e("HealthConnectManager", "Error checking permissions", e)
            // A lookup error gives the same false as a missing permission, so callers cannot tell
            // the two apart.
            false
        }
    }

    /**
     * Returns the set of Health Connect permissions currently granted, or an empty set on error.
     */
    suspend fun getGrantedPermissions(): Set<String> {
        return try {
            val controller = clientLazy.value.permissionController
            controller.getGrantedPermissions()
        } catch (e: Exception) {
            Log.e("HealthConnectManager", "Error getting granted permissions", e)
            emptySet()
        }
    }

    /**
     * Reads heart rate records for a given time range.
     * @return Result containing list of HeartRateRecord or an error
     */
    suspend fun readHeartRateRecords(
        startTime: Instant,
        endTime: Instant
    ): Result<List<HeartRateRecord>> {
        return try {
            val request = ReadRecordsRequest(
                recordType = HeartRateRecord::class,
                timeRangeFilter = TimeRangeFilter.between(startTime, endTime)
            )
            // Only the first page of results is returned. No page token is followed, so a range
            // with more records than one page holds is cut short.
            val response = clientLazy.value.readRecords(request)
            Log.d("HealthConnectManager", "Read ${response.records.size} heart rate records")
            Result.success(response.records)
        } catch (e: SecurityException) {
            Log.e("HealthConnectManager", "Permission denied for reading heart rate", e)
            Result.failure(MissingPermissionException("Heart rate permission not granted"))
        } catch (e: Exception) {
            Log.e("HealthConnectManager", "Error reading heart rate", e)
            Result.failure(e)
        }
    }

    /**
     * Reads resting heart rate records for a given time range.
     * @return Result containing list of RestingHeartRateRecord or an error
     */
    suspend fun readRestingHeartRateRecords(
        startTime: Instant,
        endTime: Instant
    ): Result<List<RestingHeartRateRecord>> {
        return try {
            val request = ReadRecordsRequest(
                recordType = RestingHeartRateRecord::class,
                timeRangeFilter = TimeRangeFilter.between(startTime, endTime)
            )
            val response = clientLazy.value.readRecords(request)
            Log.d("HealthConnectManager", "Read ${response.records.size} resting heart rate records")
            Result.success(response.records)
        } catch (e: SecurityException) {
            Log.e("HealthConnectManager", "Permission denied for reading resting heart rate", e)
            Result.failure(MissingPermissionException("Resting heart rate permission not granted"))
        } catch (e: Exception) {
            Log.e("HealthConnectManager", "Error reading resting heart rate", e)
            Result.failure(e)
        }
    }

    /**
     * Reads sleep session records for a given time range.
     * @return Result containing list of SleepSessionRecord or an error
     */
    suspend fun readSleepSessions(
        startTime: Instant,
        endTime: Instant
    ): Result<List<SleepSessionRecord>> {
        return try {
            val request = ReadRecordsRequest(
                recordType = SleepSessionRecord::class,
                timeRangeFilter = TimeRangeFilter.between(startTime, endTime)
            )
            val response = clientLazy.value.readRecords(request)
            Log.d("HealthConnectManager", "Read ${response.records.size} sleep sessions")
            Result.success(response.records)
        } catch (e: SecurityException) {
            Log.e("HealthConnectManager", "Permission denied for reading sleep sessions", e)
            Result.failure(MissingPermissionException("Sleep data permission not granted"))
        } catch (e: Exception) {
            Log.e("HealthConnectManager", "Error reading sleep sessions", e)
            Result.failure(e)
        }
    }

    /**
     * Gets the list of data sources that have written sleep session records.
     * @return List of data source package names
     */
    suspend fun getDataSources(): List<String> {
        return try {
            // The window is 30 × 24 × 60 × 60 × 1000 = 2,592,000,000 ms before now. The end time
            // is taken from a second clock read.
            val startTime = Instant.ofEpochMilli(System.currentTimeMillis() - 30L * 24 * 60 * 60 * 1000) // Last 30 days
            val endTime = Instant.ofEpochMilli(System.currentTimeMillis())
            
            val result = readSleepSessions(startTime, endTime)
            // A failed read, including a missing sleep permission, yields an empty list, the same
            // as having no sessions.
            if (result.isSuccess) {
                val records = result.getOrDefault(emptyList())
                // Each package appears once, in the order it was first seen among the returned
                // records.
                records.map { it.metadata.dataOrigin.packageName }.distinct()
            } else {
                emptyList()
            }
        } catch (e: Exception) {
            Log.e("HealthConnectManager", "Error getting data sources", e)
            emptyList()
        }
    }

    companion object {
        /**
         * Required permissions for this app to function.
         */
        val REQUIRED_PERMISSIONS = setOf(
            HealthPermission.getReadPermission(SleepSessionRecord::class),
            HealthPermission.getReadPermission(HeartRateRecord::class),
            HealthPermission.getReadPermission(RestingHeartRateRecord::class)
        )
    }
}
