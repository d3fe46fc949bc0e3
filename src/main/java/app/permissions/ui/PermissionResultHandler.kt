/*
 * Reacts to the result of a Health Connect permission request: re-reads grants from the manager,
 * opens MainActivity when all are held, and otherwise lists the missing ones in a toast and starts
 * a PermissionStatusLoader coroutine.
 */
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
         * Suspends on the manager's permission queries, so it must run inside a coroutine.
         */
        suspend fun handle() {
            val requiredPermissions = HealthConnectManager.REQUIRED_PERMISSIONS
            Log.d("PermissionsActivity", "Required permissions: ${requiredPermissions}")
            
            val actuallyGranted = activity.getHealthConnectManager().getGrantedPermissions()
            Log.d("PermissionsActivity", "Currently granted after request: $actuallyGranted")
            
            // Success is decided by this fresh query, not by the grantedPermissions passed in.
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
                // Set difference against the passed-in grants: with required {A, B, C} and granted
                // {A}, missing is {B, C}, giving two bullet lines.
                val missing = requiredPermissions - grantedPermissions
                Log.w("PermissionsActivity", "Missing permissions count: ${missing.size}")
                Log.w("PermissionsActivity", "Missing permissions: $missing")
                
                val message = buildString {
                    append("Some permissions were denied:\n")
                    for (permission in missing) {
                        append("• $permission\n")
                    }
                    append("\nSleep tracking may not work properly.")
                }
                // Long toast, then a PermissionStatusLoader with a null second argument runs in
                // lifecycleScope, which cancels it when the activity is destroyed.
                Toast.makeText(
                    activity,
                    message,
                    Toast.LENGTH_LONG
                ).show()
                
                // Re-check permission details
                activity.lifecycleScope.launch(block = PermissionStatusLoader(activity, null))
            }
        }
    }
