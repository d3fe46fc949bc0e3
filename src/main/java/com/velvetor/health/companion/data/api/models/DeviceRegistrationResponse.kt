package com.velvetor.health.companion.data.api.models

import com.google.gson.annotations.SerializedName

/**
 * Response model for device registration
 */
data class DeviceRegistrationResponse(
    val success: Boolean,
    
    @SerializedName("device_id")
    val deviceId: String,
    
    val message: String? = null
)
