/*
 * Carries one sleep session in the JSON shape Gson reads and writes, with each snake_case key tied
 * to a Kotlin property through @SerializedName; a list of these forms the sessions field of the
 * sync request.
 */
package com.velvetor.health.companion.data.api.models

import com.google.gson.annotations.SerializedName

/**
 * Times are kept as plain strings and never parsed here. Stage breakdowns, stage percentages,
 * device info and several sleep metrics are nullable, so a session may leave them out, while the
 * identifiers, durations and efficiency are always expected.
 */
data class SleepSessionDto(
    @SerializedName("source_app")               val sourceApp: String,
    @SerializedName("session_id")               val sessionId: String,
    @SerializedName("start_time")               val startTime: String,
    @SerializedName("end_time")                 val endTime: String,
    @SerializedName("total_minutes")            val totalMinutes: Int,
    @SerializedName("sleep_minutes")            val sleepMinutes: Int,
    @SerializedName("awake_minutes")            val awakeMinutes: Int,
    val stages: SleepStagesDto?,
    @SerializedName("stage_percentages")        val stagePercentages: StagePercentagesDto?,
    @SerializedName("sleep_efficiency")         val sleepEfficiency: Double,
    @SerializedName("sleep_latency_minutes")    val sleepLatencyMinutes: Int?,
    @SerializedName("waso_minutes")             val wasoMinutes: Int?,
    @SerializedName("num_awakenings")           val numAwakenings: Int?,
    @SerializedName("quality_score")            val qualityScore: Int?,
    @SerializedName("resting_heart_rate")       val restingHeartRate: Int?,
    @SerializedName("device_info")              val deviceInfo: DeviceInfoDto?
)
