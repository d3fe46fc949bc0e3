/*
 * Holds the share of a sleep session spent in each stage, mapped from JSON through Gson field
 * names.
 */
package com.velvetor.health.companion.data.api.models

import com.google.gson.annotations.SerializedName

data class StagePercentagesDto(
    @SerializedName("light_pct") val lightPct: Double,
    @SerializedName("deep_pct") val deepPct: Double,
    @SerializedName("rem_pct") val remPct: Double,
    @SerializedName("awake_pct") val awakePct: Double,
)
