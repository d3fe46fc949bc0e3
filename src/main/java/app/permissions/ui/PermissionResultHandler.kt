package app.permissions.ui

import android.content.Intent
import android.util.Log
import android.widget.Toast
import androidx.health.connect.client.HealthConnectClient
import androidx.lifecycle.lifecycleScope
import app.health.HealthConnectManager
import com.velvetor.health.companion.ui.main.MainActivity
import com.velvetor.health.companion.ui.permissions.PermissionsActivity
import kotlinx.coroutines.launch

class PermissionResultHandler(
        val activity: PermissionsActivity,
        val grantedPermissions: Set<String>
    ) {
        /**
         * Decides from a fresh hasAllPermissions() query, not from grantedPermissions. A grant
         * recorded since the request still leads to MainActivity.
         */
        suspend fun handle() {
            val requiredPermissions = HealthConnectManager.REQUIRED_PERMISSIONS
            Log.d("PermissionsActivity", "Required permissions: ${requiredPermissions}")
            
            val actuallyGranted = activity.getHealthConnectManager().getGrantedPermissions()
            Log.d("PermissionsActivity", "Currently granted after request: $actuallyGranted")
            
            val allGranted = activity.getHealthConnectManager().hasAllPermissions()
            Log.d("PermissionsActivity", "Has all permissions: $allGranted")
            
            if (allGranted) {
                Log.d("PermissionsActivity", "All permissions granted successfully")
                Toast.makeText(activity, "Permissions granted successfully!", Toast.LENGTH_SHORT).show()
                Log.d("PermissionsActivity", "Navigating to MainActivity")
                val intent = Intent(activity, MainActivity::class.java)
                activity.startActivity(intent)
                activity.finish()
            } else {
                // Required entries absent from the set passed in. If grantedPermissions is empty,
                // every required permission is listed.
                val missing = requiredPermissions - grantedPermissions
                Log.w("PermissionsActivity", "Missing permissions count: ${missing.size}")
                Log.w("PermissionsActivity", "Missing permissions: $missing")
                
                val message = buildString {
                    append("Some permissions were denied:\n")
                    for (permission in missing) {
                        append("• ${t2.k_2.o0(permission.toString())}\n")
                    }
                    append("\nSleep tracking may not work properly.")
                }
                Toast.makeText(
                    activity,
                    message,
                    Toast.LENGTH_LONG
                ).show()
                
                // Re-check permission details
                activity.lifecycleScope.launch {
                    try {
                        val manager = activity.getHealthConnectManager()
                        val isAvailable = HealthConnectClient.getSdkStatus(manager.context) == HealthConnectClient.SDK_AVAILABLE
                        
                        if (isAvailable) {
                            // Queried again because permissions may have changed since the check
                            // above. If all are now held, the button turns into "Continue", and
                            // kind 1 only navigates.
                            if (activity.getHealthConnectManager().hasAllPermissions()) {
                                activity.statusTextView.text = "All required permissions are already granted!\n\nYou can proceed to the main screen."
                                activity.requestButton.text = "Continue"
                                activity.requestButton.isEnabled = true
                                activity.requestButton.setOnClickListener(PermissionButtonClickListener(activity, 1))
                            } else {
                                val granted = activity.getHealthConnectManager().getGrantedPermissions()
                                val required = HealthConnectManager.REQUIRED_PERMISSIONS
                                val stillMissing = required - granted
                                
                                val statusText = buildString {
                                    append("This app needs the following Health Connect permissions:\n\n")
                                    append("• Read Sleep Sessions\n")
                                    append("• Read Heart Rate\n")
                                    append("• Read Resting Heart Rate\n\n")
                                    
                                    // Example: one of three granted gives "Already granted: 1/3".
                                    // With nothing granted the line is left out.
                                    if (granted.isNotEmpty()) {
                                        append("Already granted: ${granted.size}/${required.size}\n")
                                    }
                                    
                                    // With nothing missing, the text ends after the list and the
                                    // count line.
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
                            // With Health Connect absent a request cannot work, so the button
                            // stays off.
                            activity.requestButton.isEnabled = false
                        }
                    } catch (e: Exception) {
                        Log.e("PermissionsActivity", "Error checking permissions", e)
                        activity.statusTextView.text = "Error checking permissions: ${e.message}\n\nPlease try again or skip to continue."
                        // Left enabled after an error so the user can try the request again.
                        activity.requestButton.isEnabled = true
                    }
                }
            }
        }
    }
