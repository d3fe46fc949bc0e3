/*
 * Holds the reply to a sync: a success flag, counts of processed, created, updated and skipped
 * sessions, and an optional next-sync time and error text.
 */
package com.velvetor.health.companion.data.api.models

import com.google.gson.annotations.SerializedName

data class SleepSyncResponse(
    val success: Boolean,
    @SerializedName("sessions_processed") val sessionsProcessed: Int,
    @SerializedName("sessions_created")   val sessionsCreated: Int,
    @SerializedName("sessions_updated")   val sessionsUpdated: Int,
    @SerializedName("sessions_skipped")   val sessionsSkipped: Int,
    @SerializedName("next_sync_after")    val nextSyncAfter: String?,
    val error: String? = null
)
