/*
 * Tests the permissions screen. The screen checks the three required Health Connect permissions,
 * shows granted and missing counts, requests the missing ones and moves to the main screen once
 * all are held. launch installs the host with a chosen granted set and waits until the status text
 * leaves its "Checking" state. request taps the button, grants permissions in the host and
 * delivers the matching result to the activity. Separate tests cover Health Connect being absent,
 * a status check that throws, and opening the Health Connect settings with its fallback.
 */
package com.velvetor.health.companion

import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.health.connect.HealthPermissions
import android.provider.Settings
import app.health.HealthConnectManager
import app.permissions.ui.PermissionButtonClickListener
import app.permissions.ui.PermissionStatusLoader
import com.velvetor.health.companion.TestApp.app
import com.velvetor.health.companion.ui.main.MainActivity
import com.velvetor.health.companion.ui.permissions.PermissionsActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PermissionsTest {
    /**
     * REQUIRED_PERMISSIONS holds three entries, as the "Missing permissions: 3" count with nothing
     * granted shows.
     */
    private val all = HealthConnectManager.REQUIRED_PERMISSIONS

    /**
     * The host is installed before the activity is built, so the screen's first check already sees
     * the given grants.
     */
    private fun launch(granted: Set<String>): PermissionsActivity {
        HealthConnectHost.install(app, emptyList(), granted)
        return Robolectric.buildActivity(PermissionsActivity::class.java).setup().get()
            .also { activity -> idleUntil { !activity.statusTextView.text.startsWith("Checking") } }
    }

    /** Taps the request button; the host's dialog grants these permissions. */
    private fun request(activity: PermissionsActivity, granting: Set<String>) {
        activity.requestButton.performClick()
        // Reads the last runtime permission request that Robolectric recorded. It must ask for
        // every required permission, including ones already granted, as the partial-grant test
        // shows.
        val asked = shadowOf(activity).lastRequestedPermission
        assertEquals(all, asked.requestedPermissions.toSet())
        // The grant reaches the host before the result is delivered, so the screen's re-check sees
        // the new state.
        HealthConnectHost.grant(app, granting)
        // Builds one result per requested permission: GRANTED for those in granting, DENIED for
        // the rest.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, asked.requestedPermissions
            .map { if (it in granting) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED }.toIntArray())
    }

    @Test
    fun grantingAllPermissionsLeadsToTheMainScreen() {
        val activity = launch(emptySet())
        assertTrue(activity.statusTextView.text.contains("Missing permissions: 3"))
        assertTrue(activity.requestButton.isEnabled)
        request(activity, all)
        idleUntil { activity.isFinishing }
        assertEquals("Permissions granted successfully!", ShadowToast.getTextOfLatestToast())
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun aPartialGrantListsWhatIsMissing() {
        val activity = launch(setOf(HealthPermissions.READ_SLEEP))
        // One of three permissions held leaves two missing.
        assertTrue(activity.statusTextView.text.contains("Already granted: 1/3\nMissing permissions: 2"))

        // Granting sleep and heart rate leaves resting heart rate denied, and the toast lists it
        // with a bullet. The screen stays open, and the button returns to its request label.
        request(activity, setOf(HealthPermissions.READ_SLEEP, HealthPermissions.READ_HEART_RATE))
        idleUntil { activity.statusTextView.text.contains("Already granted: 2/3") }
        assertEquals("Some permissions were denied:\n• ${HealthPermissions.READ_RESTING_HEART_RATE}\n\nSleep tracking may not work properly.",
            ShadowToast.getTextOfLatestToast())
        assertTrue(activity.statusTextView.text.contains("Missing permissions: 1"))
        assertEquals("Request Permissions", activity.requestButton.text)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun heldPermissionsOfferContinue() {
        val activity = launch(all)
        // With all permissions held, the button reads Continue, and a tap goes straight to the
        // main screen without requesting anything.
        assertTrue(activity.statusTextView.text.startsWith("All required permissions are already granted!"))
        assertEquals("Continue", activity.requestButton.text)
        activity.requestButton.performClick()
        assertTrue(activity.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun withoutHealthConnectNothingCanBeRequested() {
        // Installing and then removing the host makes Health Connect unavailable to the screen.
        HealthConnectHost.install(app, emptyList())
        HealthConnectHost.remove()
        val activity = Robolectric.buildActivity(PermissionsActivity::class.java).setup().get()
        idleUntil { !activity.statusTextView.text.startsWith("Checking") }
        assertTrue(activity.statusTextView.text.startsWith("Health Connect is not available on this device."))
        assertFalse(activity.requestButton.isEnabled)
        // The click listener is invoked directly, with request code 0, while the button is
        // disabled. It must only show a toast and request nothing.
        PermissionButtonClickListener(activity, 0).onClick(activity.requestButton)
        assertEquals("Health Connect is not available. Please install it from Play Store.", ShadowToast.getTextOfLatestToast())
        assertEquals(null, shadowOf(activity).lastRequestedPermission)
    }

    @Test
    fun aCheckThatThrowsShowsTheError() {
        val activity = launch(emptySet())
        // A context whose package manager and system services both throw, so any status check made
        // through it fails with this message.
        val broken = object : ContextWrapper(app) {
            override fun getPackageManager(): PackageManager = throw IllegalStateException("package manager gone")
            override fun getSystemService(name: String): Any = throw IllegalStateException("package manager gone")
        }
        activity.healthConnectManager = HealthConnectManager(broken)
        // Runs the status loader directly in the scope of the blocking coroutine, so the error is
        // already shown when the asserts run.
        runBlocking { PermissionStatusLoader(activity, null).invoke(CoroutineScope(coroutineContext)) }
        assertTrue(activity.statusTextView.text.startsWith("Error checking permissions: package manager gone"))
        // After the error, the request button stays enabled.
        assertTrue(activity.requestButton.isEnabled)
    }

    @Test
    fun healthConnectSettingsOpenTheAppDetailsOrFallBackToInstructions() {
        val activity = launch(emptySet())
        // The first attempt opens the app details settings for the Health Connect package, with a
        // toast telling the user what to grant.
        activity.openHealthConnectSettings()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, opened.action)
        assertEquals("package:com.google.android.apps.healthdata", opened.dataString)
        assertEquals("Please grant permissions for Health Companion in Health Connect", ShadowToast.getTextOfLatestToast())

        // Robolectric now requires each started intent to resolve to a registered activity. None
        // matches here, so the screen falls back to a toast with manual instructions.
        shadowOf(app).checkActivities(true)
        activity.openHealthConnectSettings()
        assertEquals("Please open Health Connect manually and grant permissions for Health Companion", ShadowToast.getTextOfLatestToast())
    }
}
