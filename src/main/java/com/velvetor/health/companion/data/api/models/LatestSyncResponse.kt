package com.velvetor.health.companion.data.api.models

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Response model for latest sync query
 */
data class LatestSyncResponse(
    @JsonName("last_sync")
    val lastSync: String?,
    
    @JsonName("sessions_count")
    val sessionsCount: Int
)
