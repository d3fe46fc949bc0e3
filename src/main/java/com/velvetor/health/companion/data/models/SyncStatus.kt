package com.velvetor.health.companion.data.models

/**
 * Sync status for tracking upload
 */
enum class SyncStatus {
    /**
     * Default syncStatus for every SleepSession created without an explicit status.
     */
    PENDING,
    SYNCING,
    SYNCED,
    FAILED
}
