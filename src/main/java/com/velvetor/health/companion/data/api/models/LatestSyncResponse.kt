package com.velvetor.health.companion.data.api.models

import json.JsonName

/**
 * Response model for latest sync query
 */
data class LatestSyncResponse(
    @JsonName("last_sync")
    val lastSync: String?,
    
    @JsonName("sessions_count")
    val sessionsCount: Int
)
