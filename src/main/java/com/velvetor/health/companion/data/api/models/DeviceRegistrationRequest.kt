package com.velvetor.health.companion.data.api.models

import json.JsonName

/**
 * Request model for device registration
 */
data class DeviceRegistrationRequest(
    @JsonName("device_id")
    val deviceId: String,
    
    @JsonName("device_name")
    val deviceName: String,
    
    @JsonName("device_model")
    val deviceModel: String,
    
    @JsonName("app_version")
    val appVersion: String
)
