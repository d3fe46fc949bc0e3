package com.velvetor.health.companion.data.api.models

import json.JsonName

/**
 * Response model for device registration
 */
data class DeviceRegistrationResponse(
    val success: Boolean,
    
    @JsonName("device_id")
    val deviceId: String,
    
    val message: String? = null
)
