/*
 * Checks whether Health Connect is available and which permissions are granted, then fills the
 * permissions screen's status text and sets up its request button. invoke reads the activity's
 * injected manager and writes straight to the activity's views. Any exception during the check is
 * logged and shown in the status text instead.
 */
package app.permissions.ui

import android.util.Log
import androidx.health.connect.client.HealthConnectClient
import app.health.HealthConnectManager
import com.velvetor.health.companion.ui.permissions.PermissionsActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The permission status check of the permissions screen, run when it starts and again after a
 * request that left permissions missing; it shows what is granted and sets the button.
 */
class PermissionStatusLoader(
    val activity: PermissionsActivity,
    val completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val manager = activity.getHealthConnectManager()
            // Only SDK_AVAILABLE counts as available; any other status takes the not-available
            // branch, which disables the button.
            val isAvailable = HealthConnectClient.getSdkStatus(manager.context) == HealthConnectClient.SDK_AVAILABLE

            if (isAvailable) {
                if (activity.getHealthConnectManager().hasAllPermissions()) {
                    activity.statusTextView.text = "All required permissions are already granted!\n\nYou can proceed to the main screen."
                    activity.requestButton.text = "Continue"
                    activity.requestButton.isEnabled = true
                    // Only this branch replaces the click listener; the missing-permission branch
                    // keeps whatever listener the button already has.
                    activity.requestButton.setOnClickListener(PermissionButtonClickListener(activity, 1))
                } else {
                    val granted = activity.getHealthConnectManager().getGrantedPermissions()
                    val required = HealthConnectManager.REQUIRED_PERMISSIONS
                    // Removes every granted permission from the required ones, e.g. 3 required
                    // with 1 of them granted leaves 2, giving "Already granted: 1/3" and "Missing
                    // permissions: 2".
                    val stillMissing = required - granted

                    val statusText = buildString {
                        append("This app needs the following Health Connect permissions:\n\n")
                        append("• Read Sleep Sessions\n")
                        append("• Read Heart Rate\n")
                        append("• Read Resting Heart Rate\n\n")

                        // With nothing granted this line is skipped, so a first run shows only the
                        // list and the missing count.
                        if (granted.isNotEmpty()) {
                            append("Already granted: ${granted.size}/${required.size}\n")
                        }

                        if (stillMissing.isNotEmpty()) {
                            append("Missing permissions: ${stillMissing.size}\n\n")
                            append("Please tap 'Request Permissions' to grant access.")
                        }
                    }

                    activity.statusTextView.text = statusText
                    activity.requestButton.text = "Request Permissions"
                    activity.requestButton.isEnabled = true
                }
            } else {
                activity.statusTextView.text = "Health Connect is not available on this device.\n\nPlease install the Health Connect app from Google Play Store."
                activity.requestButton.isEnabled = false
            }
        } catch (e: Exception) {
            Log.e("PermissionsActivity", "Error checking permissions", e)
            activity.statusTextView.text = "Error checking permissions: ${e.message}\n\nPlease try again or skip to continue."
            activity.requestButton.isEnabled = true
        }
    }
}
