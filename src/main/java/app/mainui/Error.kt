/*
 * Event carrying an error message for observers of sync results.
 */
package app.mainui

data class Error(val message: String) : SyncEvent()
