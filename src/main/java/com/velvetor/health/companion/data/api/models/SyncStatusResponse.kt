/*
 * Carries a sync status reply mapped by Gson; lastSync stays nullable, so a missing or null JSON
 * value is allowed.
 */
package com.velvetor.health.companion.data.api.models

import com.google.gson.annotations.SerializedName

data class SyncStatusResponse(
    @SerializedName("is_connected") val isConnected: Boolean,
    @SerializedName("last_sync") val lastSync: String?,
    @SerializedName("total_sessions") val totalSessions: Int,
    @SerializedName("device_registered") val deviceRegistered: Boolean,
)
