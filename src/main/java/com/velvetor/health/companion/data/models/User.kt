/*
 * Holds one signed-in account's identity, its tokens and token expiry, and when it was created and
 * last synced.
 */
package com.velvetor.health.companion.data.models

import java.time.Instant

data class User(
    val userId: String,
    val email: String,
    val displayName: String?,
    val photoUrl: String?,
    val authToken: String,
    val refreshToken: String?,
    val tokenExpiresAt: Instant,
    val createdAt: Instant = Instant.now(),
    val lastSyncAt: Instant? = null
)
