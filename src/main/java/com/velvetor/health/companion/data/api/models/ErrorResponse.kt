package com.velvetor.health.companion.data.api.models

/**
 * Error response from server
 */
data class ErrorResponse(
    val error: String,
    val message: String?,
    val code: Int? = null
)
