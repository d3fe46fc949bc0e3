package com.velvetor.health.companion.data.api.models

import com.google.gson.annotations.SerializedName

/**
 * Response model for latest sync query
 */
data class LatestSyncResponse(
    @SerializedName("last_sync")
    val lastSync: String?,
    
    @SerializedName("sessions_count")
    val sessionsCount: Int
)
