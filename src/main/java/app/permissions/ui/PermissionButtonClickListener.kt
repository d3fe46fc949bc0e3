/*
 * Handles button clicks on the permissions screen, with kind choosing the action. Kind 0 checks
 * that Health Connect is available, then launches the activity's permission request for the
 * required set, falling back to the Health Connect settings if launching or any earlier step
 * throws. Any other kind moves straight on to MainActivity.
 */
package app.permissions.ui

import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.health.connect.client.HealthConnectClient
import app.health.HealthConnectManager
import com.velvetor.health.companion.ui.main.MainActivity
import com.velvetor.health.companion.ui.permissions.PermissionsActivity

class PermissionButtonClickListener(
        val activity: PermissionsActivity,
        val kind: Int
    ) : View.OnClickListener {
        override fun onClick(view: View?) {
            when (kind) {
                0 -> {
                    try {
                        Log.d("PermissionsActivity", "Requesting Health Connect permissions")
                        
                        // Check availability
                        val manager = activity.getHealthConnectManager()
                        // Only SDK_AVAILABLE counts; any other status from getSdkStatus stops the
                        // request with a toast.
                        val isAvailable = HealthConnectClient.getSdkStatus(manager.context) == HealthConnectClient.SDK_AVAILABLE
                        Log.d("PermissionsActivity", "Health Connect available: $isAvailable")
                        
                        if (!isAvailable) {
                            Toast.makeText(activity, "Health Connect is not available. Please install it from Play Store.", Toast.LENGTH_LONG).show()
                            // Returns from onClick, so neither the launcher nor the settings
                            // fallback runs.
                            return
                        }

                        val permissions = HealthConnectManager.REQUIRED_PERMISSIONS
                        Log.d("PermissionsActivity", "Requesting permissions: ${permissions.joinToString()}")

                        // A launch failure is caught here, so only settings open, without the
                        // outer error toast.
                        try {
                            activity.requestPermissionsLauncher.launch(permissions)
                        } catch (e: Exception) {
                            Log.e("PermissionsActivity", "Failed to launch permission request", e)
                            activity.openHealthConnectSettings()
                        }
                    } catch (e: Exception) {
                        Log.e("PermissionsActivity", "Error requesting permissions", e)
                        Toast.makeText(
                            activity, 
                            "Error requesting permissions: ${e.message}\n\n" +
                            "Please grant permissions manually in Health Connect settings.",
                            Toast.LENGTH_LONG
                        ).show()
                        activity.openHealthConnectSettings()
                    }
                }
                else -> {
                    Log.d("PermissionsActivity", "Navigating to MainActivity")
                    val intent = Intent(activity, MainActivity::class.java)
                    activity.startActivity(intent)
                    // Finishing closes the permissions screen so it is not left beneath
                    // MainActivity.
                    activity.finish()
                }
            }
        }
    }
