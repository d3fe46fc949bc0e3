/*
 * Holds the per-stage amounts for one session, read from the JSON object under the stages key.
 */
package com.velvetor.health.companion.data.api.models

import com.google.gson.annotations.SerializedName

data class SleepStagesDto(
    @SerializedName("light_sleep") val lightSleep: Int,
    @SerializedName("deep_sleep") val deepSleep: Int,
    @SerializedName("rem_sleep") val remSleep: Int,
    val awake: Int
)
