/*
 * Event for a partial success, such as local save with failed upload.
 */
package app.mainui

data class Warning(val message: String) : SyncEvent()
