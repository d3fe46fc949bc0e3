/*
 * Holds a device's name and manufacturer together as one immutable value.
 */
package com.velvetor.health.companion.data.api.models

data class DeviceInfoDto(
    val name: String,
    val manufacturer: String
)
