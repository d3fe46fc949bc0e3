package app.mainui

/**
 * What a sync ends in, shown once as a toast. Error and Warning, beside this file, are the other
 * two outcomes.
 */
sealed class SyncEvent {
    object NoNewData : SyncEvent()

    data class SyncSuccess(val sessionCount: Int) : SyncEvent()
}
