/*
 * Describes a device by name and maker; model defaults to null.
 */
package com.velvetor.health.companion.data.models

data class DeviceInfo(
    val name: String,
    val manufacturer: String,
    val model: String? = null
)
