package com.velvetor.health.companion.data.models

import java.time.Instant
import java.util.UUID

/**
 * Data model for a complete sleep session
 */
data class SleepSession(
    val sessionId: String = UUID.randomUUID().toString(),
    val sourceApp: String,
    val startTime: Instant,
    val endTime: Instant,
    val totalMinutes: Int,
    val sleepMinutes: Int,
    val awakeMinutes: Int,

    // Stage breakdown
    val stages: SleepStages?,
    val stagePercentages: StagePercentages?,

    // Quality metrics
    val sleepEfficiency: Double,
    val sleepLatencyMinutes: Int? = null,
    val wasoMinutes: Int? = null,
    val numAwakenings: Int? = null,

    // Scores
    val qualityScore: Int? = null,
    val qualityCategory: String? = null,

    // Contextual
    val restingHeartRate: Int? = null,

    // Metadata
    val deviceInfo: DeviceInfo? = null,
    val syncStatus: SyncStatus = SyncStatus.PENDING,
    val syncTimestamp: Instant? = null,
    val createdAt: Instant = Instant.now()
)
