package com.velvetor.health.companion.data.api.models

import com.google.gson.annotations.SerializedName

/**
 * Request model for device registration
 */
data class DeviceRegistrationRequest(
    @SerializedName("device_id")
    val deviceId: String,
    
    @SerializedName("device_name")
    val deviceName: String,
    
    @SerializedName("device_model")
    val deviceModel: String,
    
    @SerializedName("app_version")
    val appVersion: String
)
