/*
 * Turns Health Connect sleep session records into backend SleepSession objects with derived sleep
 * metrics. readSleepSessions fetches the records for a time window through HealthConnectManager
 * and hands each one to transformSession. transformSession makes its own heart-rate and
 * resting-heart-rate reads over that session's span, then sums stage minutes and derives
 * efficiency, stage percentages, a 0–100 quality score and category, latency, wake after onset and
 * an awakening count. A record whose transformation throws is logged and dropped, so it does not
 * fail the whole batch.
 */
package app.health

import android.util.Log
import androidx.health.connect.client.records.HeartRateRecord
import androidx.health.connect.client.records.SleepSessionRecord
import com.velvetor.health.companion.data.models.DeviceInfo
import com.velvetor.health.companion.data.models.SleepSession
import com.velvetor.health.companion.data.models.SleepStages
import com.velvetor.health.companion.data.models.StagePercentages
import com.velvetor.health.companion.data.models.SyncStatus
import java.time.Duration
import java.time.Instant
import kotlin.math.roundToInt

/**
 * Reads sleep data from Health Connect and transforms it for backend upload
 */
class SleepDataReader(private val healthConnectManager: HealthConnectManager) {
    
    /**
     * Read sleep data from Health Connect and transform it for backend
     */
    suspend fun readSleepSessions(
        startTime: Instant,
        endTime: Instant
    ): Result<List<SleepSession>> {
        // The outer catch only sees exceptions thrown by the manager call itself; a failed Result
        // from that call is passed on unchanged by fold's onFailure branch.
        return try {
            val result = healthConnectManager.readSleepSessions(startTime, endTime)
            
            // On success each record goes through transformSession, and mapNotNull drops those
            // that returned null, so the list can be shorter than the record count; both counts
            // are logged.
            result.fold(
                onSuccess = { records ->
                    Log.d("SleepDataReader", "Processing ${records.size} sleep sessions")
                    
                    val sleepSessions = records.mapNotNull { record ->
                        transformSession(record)
                    }
                    
                    Log.d("SleepDataReader", "Transformed ${sleepSessions.size} sleep sessions")
                    Result.success(sleepSessions)
                },
                onFailure = { exception ->
                    Log.e("SleepDataReader", "Failed to read sleep sessions", exception)
                    Result.failure(exception)
                }
            )
        } catch (e: Exception) {
            Log.e("SleepDataReader", "Error reading sleep sessions", e)
            Result.failure(e)
        }
    }
    
    /**
     * Transform Health Connect SleepSessionRecord to backend-compatible SleepSession
     */
    private suspend fun transformSession(record: SleepSessionRecord): SleepSession? {
        return try {
            val startTime = record.startTime
            val endTime = record.endTime
            val stages = record.stages
            
            // Read heart rate data
            val heartRateResult = healthConnectManager.readHeartRateRecords(startTime, endTime)
            // A failed heart-rate read becomes an empty list rather than failing the session, and
            // extractHeartRate then yields null.
            val heartRateRecords = heartRateResult.getOrNull() ?: emptyList()
            
            // Read resting heart rate data
            val restingHeartRateResult = healthConnectManager.readRestingHeartRateRecords(startTime, endTime)
            // Only the first resting-heart-rate record in the window is used, in whatever order
            // the manager returns them.
            val restingHeartRateRecord = restingHeartRateResult.getOrNull()?.firstOrNull()
            
            // Calculate duration
            val totalTimeMinutes = Duration.between(startTime, endTime).toMinutes().toInt()
            
            // Extract sleep stages
            val sleepStages = if (stages.isNotEmpty()) {
                // Each stage's minutes are truncated by toMinutes before summing, so a 90-second
                // stage adds 1, and the stage totals can fall short of the session length.
                var light = 0
                var deep = 0
                var rem = 0
                var awake = 0
                
                stages.forEach { stage ->
                    val durationMinutes = Duration.between(stage.startTime, stage.endTime).toMinutes().toInt()
                    
                    // AWAKE and AWAKE_IN_BED both count as awake; any other stage type outside the
                    // three sleep types falls to the else branch.
                    when (stage.stage) {
                        SleepSessionRecord.STAGE_TYPE_LIGHT -> light += durationMinutes
                        SleepSessionRecord.STAGE_TYPE_DEEP -> deep += durationMinutes
                        SleepSessionRecord.STAGE_TYPE_REM -> rem += durationMinutes
                        SleepSessionRecord.STAGE_TYPE_AWAKE, SleepSessionRecord.STAGE_TYPE_AWAKE_IN_BED -> awake += durationMinutes
                        else -> light += durationMinutes // Unknown stages default to light
                    }
                }
                
                SleepStages(light, deep, rem, awake)
            } else {
                // With no stages, totalSleepTime below falls back to the whole session length, so
                // efficiency is 100 whenever the duration is positive.
                null
            }
            
            // Calculate sleep metrics
            val totalSleepTime = sleepStages?.let { it.lightSleep + it.deepSleep + it.remSleep } ?: totalTimeMinutes
            val awakeTime = sleepStages?.awake ?: 0
            
            // Calculate sleep efficiency (time asleep / time in bed)
            val sleepEfficiency = if (totalTimeMinutes > 0) {
                (totalSleepTime.toDouble() / totalTimeMinutes.toDouble()) * 100
            } else {
                // A zero or negative session length gives an efficiency of 0 instead of dividing
                // by zero.
                0.0
            }
            
            // Calculate stage percentages
            val stagePercentages = if (sleepStages != null && totalSleepTime > 0) {
                // Light, deep and REM are divided by sleep time, so those three sum to about 100,
                // while awake is divided by the full session length. In the example: deep 80/380 ≈
                // 21.05, REM 100/380 ≈ 26.32 and awake 60/480 = 12.5.
                StagePercentages(
                    lightPct = (sleepStages.lightSleep.toDouble() / totalSleepTime.toDouble()) * 100,
                    deepPct = (sleepStages.deepSleep.toDouble() / totalSleepTime.toDouble()) * 100,
                    remPct = (sleepStages.remSleep.toDouble() / totalSleepTime.toDouble()) * 100,
                    awakePct = (awakeTime.toDouble() / totalTimeMinutes.toDouble()) * 100
                )
            } else {
                null
            }
            
            // Calculate quality score (0-100)
            val qualityScore = calculateQualityScore(
                sleepEfficiency = sleepEfficiency,
                deepSleepPercentage = stagePercentages?.deepPct,
                remSleepPercentage = stagePercentages?.remPct
            )
            
            // Get sleep metrics
            val minutesToSleep = minutesToSleepOnset(stages, startTime)
            // Null when there are no stages or no sleep stage.
            val wakeAfterOnset = getWakeAfterOnsetMinutes(stages)
            // Always returns a count, 0 for an empty stage list.
            val awakeningCount = countAwakenings(stages)
            
            // Create device info
            val packageName = record.metadata.dataOrigin.packageName
            // The resolved source also serves as the manufacturer fallback when the record carries
            // no device.
            val dataSource = resolveDataSource(packageName)
            val deviceInfo = DeviceInfo(
                record.metadata.device?.model ?: "Unknown Device",
                record.metadata.device?.manufacturer ?: dataSource,
                record.metadata.device?.model
            )
            
            // Resting heart rate prefers the resting record's bpm, then the rounded mean of all
            // heart-rate samples, and is null when neither exists; every new session starts as
            // PENDING.
            SleepSession(
                sessionId = record.metadata.id,
                sourceApp = dataSource,
                startTime = startTime,
                endTime = endTime,
                totalMinutes = totalTimeMinutes,
                sleepMinutes = totalSleepTime,
                awakeMinutes = awakeTime,
                stages = sleepStages,
                stagePercentages = stagePercentages,
                sleepEfficiency = sleepEfficiency,
                sleepLatencyMinutes = minutesToSleep,
                wasoMinutes = wakeAfterOnset,
                numAwakenings = awakeningCount,
                qualityScore = qualityScore,
                qualityCategory = getQualityCategory(qualityScore),
                restingHeartRate = restingHeartRateRecord?.beatsPerMinute?.toInt() ?: extractHeartRate(heartRateRecords),
                deviceInfo = deviceInfo,
                syncStatus = SyncStatus.PENDING
            )
        } catch (e: Exception) {
            // Any exception while building one session drops only that session; readSleepSessions
            // filters the null out.
            Log.e("SleepDataReader", "Error transforming sleep session", e)
            null
        }
    }
    
    /**
     * Calculate quality score (0-100) based on sleep metrics
     */
    private fun calculateQualityScore(
        sleepEfficiency: Double,
        deepSleepPercentage: Double?,
        remSleepPercentage: Double?
    ): Int {
        // The three parts top out at 40 + 30 + 30 = 100, so the cap is only a guard. Without stage
        // percentages the maximum is 40, which always maps to "Poor".
        var score = 0
        
        // Efficiency (40 points)
        score += when {
            // Tiers are checked from the top, and anything under 70 scores proportionally: 60
            // gives 12. The example's 79.17 scores 25.
            sleepEfficiency >= 90 -> 40
            sleepEfficiency >= 85 -> 35
            sleepEfficiency >= 80 -> 30
            sleepEfficiency >= 75 -> 25
            sleepEfficiency >= 70 -> 20
            else -> (sleepEfficiency * 0.2).roundToInt()
        }
        
        // Stage points only count when stage percentages are available
        if (deepSleepPercentage != null && remSleepPercentage != null) {
            // Deep sleep (30 points)
            score += when {
                // The ranges are closed and nested, with the narrowest checked first, so 20.0
                // earns 30; the example's 21.05 falls in the second band for 20.
                deepSleepPercentage in 15.0..20.0 -> 30
                deepSleepPercentage in 10.0..25.0 -> 20
                deepSleepPercentage in 5.0..30.0 -> 10
                else -> 5
            }
            
            // REM sleep (30 points)
            score += when {
                // The example's 26.32 earns 20, giving a total of 25 + 20 + 20 = 65, which is
                // "Fair".
                remSleepPercentage in 20.0..25.0 -> 30
                remSleepPercentage in 15.0..30.0 -> 20
                remSleepPercentage in 10.0..35.0 -> 10
                else -> 5
            }
        }
        
        return score.coerceAtMost(100)
    }
    
    /**
     * Get quality category based on score
     */
    private fun getQualityCategory(score: Int): String {
        // The bands are inclusive, so 75 is "Good" and 74 is "Fair".
        return when (score) {
            in 90..100 -> "Excellent"
            in 75..89 -> "Good"
            in 60..74 -> "Fair"
            else -> "Poor"
        }
    }
    
    /**
     * Extract heart rate from records (mean of the samples)
     */
    private fun extractHeartRate(records: List<HeartRateRecord>): Int? {
        // Returns the mean of all samples across all records, rounded, or null when there are no
        // samples.
        return records.flatMap { it.samples }
            .map { it.beatsPerMinute }
            .takeIf { it.isNotEmpty() }?.average()?.roundToInt()
    }
    
    /**
     * Calculate minutes to sleep onset
     */
    private fun minutesToSleepOnset(stages: List<SleepSessionRecord.Stage>, startTime: Instant): Int? {
        // The value is null both for an empty list and when every stage is awake.
        if (stages.isEmpty()) return null
        
        // Find first stage that is not an awake stage
        val firstSleepStage = stages
            .sortedBy { it.startTime }
            .filter { it.stage != SleepSessionRecord.STAGE_TYPE_AWAKE && it.stage != SleepSessionRecord.STAGE_TYPE_AWAKE_IN_BED }
            .firstOrNull()
        
        // Measured from the session start, not from the first stage, and truncated: a first light
        // stage 17 minutes 40 seconds after the start gives 17.
        return firstSleepStage?.let { stage ->
            Duration.between(startTime, stage.startTime).toMinutes().toInt()
        }
    }
    
    /**
     * Count number of awakenings during sleep
     */
    private fun countAwakenings(stages: List<SleepSessionRecord.Stage>): Int {
        // Only sleep-to-awake transitions count. Awake stages before the first sleep stage never
        // count, consecutive awake stages count once, and a trailing awake stage does count:
        // awake, light, awake, deep, awake gives 2.
        var count = 0
        var isAsleep = false
        
        stages.sortedBy { it.startTime }.forEach { stage ->
            val isCurrentlyAsleep = stage.stage != SleepSessionRecord.STAGE_TYPE_AWAKE && 
                                   stage.stage != SleepSessionRecord.STAGE_TYPE_AWAKE_IN_BED
            
            if (isCurrentlyAsleep && !isAsleep) {
                // Transition from awake to asleep
                isAsleep = true
            } else if (!isCurrentlyAsleep && isAsleep) {
                // Transition from asleep to awake
                count++
                isAsleep = false
            }
        }
        
        return count
    }
    
    /**
     * Calculate total wake time after sleep onset
     */
    private fun getWakeAfterOnsetMinutes(stages: List<SleepSessionRecord.Stage>): Int? {
        if (stages.isEmpty()) return null
        
        // Sorting by start time makes "after the first sleep stage" mean after in time, not after
        // in list order.
        val sortedStages = stages.sortedBy { it.startTime }
        
        val firstSleepIndex = sortedStages.indexOfFirst { stage ->
            stage.stage != SleepSessionRecord.STAGE_TYPE_AWAKE && 
            stage.stage != SleepSessionRecord.STAGE_TYPE_AWAKE_IN_BED
        }
        
        // Awake stages before the first sleep stage are excluded here because they belong to sleep
        // latency instead.
        if (firstSleepIndex == -1) return null
        
        // Sum all awake stages after the first sleep stage
        return sortedStages.drop(firstSleepIndex + 1)
            .filter { stage ->
                stage.stage == SleepSessionRecord.STAGE_TYPE_AWAKE ||
                stage.stage == SleepSessionRecord.STAGE_TYPE_AWAKE_IN_BED
            }
            .sumOf { Duration.between(it.startTime, it.endTime).toMinutes().toInt() }
    }
    
    /**
     * Resolve data source by matching the package name
     */
    private fun resolveDataSource(source: String): String {
        // The first match wins, so a package containing both "samsung" and "fitbit" resolves to
        // samsung_health.
        return when {
            // Matching is by substring anywhere in the package name, ignoring case.
            source.contains("zepp", ignoreCase = true) || source.contains("amazfit", ignoreCase = true) -> "zepp"
            source.contains("garmin", ignoreCase = true) -> "garmin"
            source.contains("samsung", ignoreCase = true) -> "samsung_health"
            source.contains("fitbit", ignoreCase = true) -> "fitbit"
            source.contains("google.fit", ignoreCase = true) -> "google_fit"
            source.contains("huawei", ignoreCase = true) -> "huawei_health"
            // An unmatched name falls back to its last dot-separated segment, or to the whole
            // string when there is no dot.
            source.contains("xiaomi", ignoreCase = true) -> "mi_fitness"
            else -> source.substringAfterLast(".")
        }
    }
}
