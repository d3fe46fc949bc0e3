/*
 * Bundles a device id, a batch of sleep sessions and a sync time string into one sync payload.
 */
package com.velvetor.health.companion.data.api.models

import com.google.gson.annotations.SerializedName

data class SleepSyncRequest(
    @SerializedName("device_id")      val deviceId: String,
    val sessions:                     List<SleepSessionDto>,
    @SerializedName("sync_timestamp") val syncTimestamp: String
)
