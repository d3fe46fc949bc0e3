/*
 * Builds a Health Connect permissions screen entirely in code, with no layout file. onCreate
 * registers the permission-request launcher, creates a title, a status text and a request button
 * in a vertical LinearLayout, and then starts PermissionStatusLoader in lifecycleScope. The status
 * text, the button and the launcher are lateinit fields that onCreate assigns before the loader is
 * launched. openHealthConnectSettings is a separate path that sends the user to the system
 * settings page for the Health Connect package.
 */
package com.velvetor.health.companion.ui.permissions

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.health.connect.client.PermissionController
import androidx.lifecycle.lifecycleScope
import app.di.InjectedActivity
import app.health.HealthConnectManager
import app.permissions.ui.PermissionButtonClickListener
import app.permissions.ui.PermissionStatusLoader
import app.ui.login.ResultCallback
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class PermissionsActivity : InjectedActivity() {
    lateinit var requestButton: Button

    lateinit var statusTextView: TextView

    /**
     * The cast throws ClassCastException if the supplied component is not a
     * permissions.ActivityInjector.
     */
    override fun inject(component: Any) =
        (component as permissions.ActivityInjector).injectPermissionsActivity(this)

    /**
     * Opens the system app-details page of the Health Connect package, not this app's own page.
     * The toast is shown after startActivity returns, so it appears only if launching the settings
     * page did not throw.
     */
    fun openHealthConnectSettings() {
        try {
            // Try to open Health Connect app settings using a direct approach
            android.util.Log.d("PermissionsActivity", "Opening Health Connect settings")

            // First try to open the app settings page directly
            val intent = Intent().apply {
                action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                data = Uri.parse("package:com.google.android.apps.healthdata")
            }
            startActivity(intent)

            Toast.makeText(
                this,
                "Please grant permissions for Health Companion in Health Connect",
                Toast.LENGTH_LONG
            ).show()
        } catch (e: Exception) {
            // Any exception from startActivity, such as no activity matching the intent, lands
            // here and the user only gets manual instructions.
            android.util.Log.e("PermissionsActivity", "Failed to open Health Connect settings", e)
            // Fallback: show instructions
            Toast.makeText(
                this,
                "Please open Health Connect manually and grant permissions for Health Companion",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    @Inject
    lateinit var healthConnectManager: HealthConnectManager
    /**
     * Assigned in onCreate, because registerForActivityResult must be called before the activity
     * reaches the STARTED state.
     */
    lateinit var requestPermissionsLauncher: ActivityResultLauncher<Set<String>>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Requires the injected manager to be set
        healthConnectManager

        // Initialize the permission launcher
        requestPermissionsLauncher = registerForActivityResult(
            PermissionController.createRequestPermissionResultContract(),
            ResultCallback(this, 1) as ActivityResultCallback<Set<String>>
        )

        statusTextView = TextView(this).apply {
            text = "Checking Health Connect permissions..."
            setPadding(32, 32, 32, 32)
            textSize = 16f
        }

        requestButton = Button(this).apply {
            text = "Request Permissions"
            // The button starts disabled, so the user cannot tap it before the status check is
            // launched below.
            isEnabled = false
            setOnClickListener(PermissionButtonClickListener(this@PermissionsActivity, 0))
        }

        val layout = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(32, 64, 32, 32)
        }

        val titleTextView = TextView(this).apply {
            text = "Health Connect Permissions"
            textSize = 24f
            textAlignment = View.TEXT_ALIGNMENT_CENTER
            setPadding(0, 0, 0, 32)
        }

        layout.addView(titleTextView)
        layout.addView(statusTextView)
        layout.addView(Space(this).apply { minimumHeight = 32 })
        layout.addView(requestButton)

        setContentView(layout)

        // Check current permissions
        lifecycleScope.launch(block = PermissionStatusLoader(this@PermissionsActivity, null))
    }
}
