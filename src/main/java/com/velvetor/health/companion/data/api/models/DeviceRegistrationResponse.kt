package com.velvetor.health.companion.data.api.models

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Response model for device registration
 */
data class DeviceRegistrationResponse(
    val success: Boolean,
    
    @JsonName("device_id")
    val deviceId: String,
    
    val message: String? = null
)
