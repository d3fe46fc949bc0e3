/*
 * Exercises the main screen end to end. Resuming it runs a sync that reads sleep nights from the
 * Health Connect host, stores them in the local database, uploads them to Firestore and reports
 * the result in a toast and in text views. setUp signs out of Firebase, clears the sync
 * preferences and installs a test WorkManager. Each test then sets the host's records and
 * permissions, optionally signs in, and uses waitForSync before it checks anything. Separate tests
 * cover an empty read, a denied read, a failed upload, the auto-sync switch scheduling or
 * cancelling the unique "sleep_data_sync" work, logout and the options menu.
 */
package com.velvetor.health.companion

import android.health.connect.HealthPermissions
import android.health.connect.datatypes.SleepSessionRecord.StageType
import androidx.datastore.preferences.core.edit
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.auth2.SyncPreferences
import app.health.HealthConnectManager
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.velvetor.health.companion.TestApp.app
import com.velvetor.health.companion.TestApp.sessionDao
import com.velvetor.health.companion.TestApp.userDao
import com.velvetor.health.companion.data.models.SyncStatus
import com.velvetor.health.companion.data.models.User
import com.velvetor.health.companion.ui.login.LoginActivity
import com.velvetor.health.companion.ui.main.MainActivity
import com.velvetor.health.companion.ui.settings.SettingsActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowToast
import java.time.Instant
import java.time.temporal.ChronoUnit

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    /**
     * Whole hours, 30 hours back: for example, 14:20 now gives 08:00 yesterday as the start of the
     * newer night.
     */
    private val lastNight = Instant.now().truncatedTo(ChronoUnit.HOURS).minus(30, ChronoUnit.HOURS)
    /**
     * The newer night lasts 480 minutes (300 light, 90 deep, 90 REM) and comes from the sleep
     * helper's default app. The older night starts a day earlier, lasts 390 minutes without stages
     * and comes from another package.
     */
    private val nights = listOf(
        HealthConnectHost.sleep(lastNight, 480, listOf(StageType.STAGE_TYPE_SLEEPING_LIGHT to 300L, StageType.STAGE_TYPE_SLEEPING_DEEP to 90L,
            StageType.STAGE_TYPE_SLEEPING_REM to 90L)),
        HealthConnectHost.sleep(lastNight.minus(1, ChronoUnit.DAYS), 390, app = "com.fitbit.FitbitMobile"))

    /**
     * Resets the Firebase sign-in, the stored preferences and WorkManager, all of which are shared
     * across the process.
     */
    @Before
    fun setUp() = TestApp.signedOutWithTestWorkManager()

    /** Opens the main screen, which syncs as it resumes, and waits for that sync to end. */
    private fun launch(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitForSync(activity)
        return activity
    }

    /**
     * Waits first for the view model to leave loading, then for the sync button to be enabled
     * again. Only after both are the views read.
     */
    private fun waitForSync(activity: MainActivity) {
        idleUntil { !activity.viewModel.uiState.value.isLoading }
        idleUntil { activity.binding.syncButton.isEnabled }
    }

    /**
     * Returns the ids of the user's uploaded documents. The test below expects each id to be the
     * uid, an underscore and the session id.
     */
    private fun uploaded(uid: String) = FirebaseFirestore.getInstance().collection("sleep_sessions")
        .whereEqualTo("user_id", uid).get().result.documents.map { it.id }.toSet()

    @Test
    fun aSyncUploadsTheNightsMarksThemAndShowsThem() {
        HealthConnectHost.install(app, nights, HealthConnectManager.REQUIRED_PERMISSIONS)
        val uid = TestApp.firebaseSignIn("sync@example.com")
        val activity = launch()

        val sessions = runBlocking { sessionDao.getAllSessions().first() }
        assertEquals(2, sessions.size)
        // After a successful upload, both nights must be marked SYNCED and carry a sync timestamp.
        assertTrue(sessions.all { it.syncStatus == SyncStatus.SYNCED && it.syncTimestamp != null })
        assertEquals(sessions.map { "${uid}_${it.sessionId}" }.toSet(), uploaded(uid))
        // The upload also marks the user's document as an active Health Connect source. Filtering
        // to the uid keeps other users' documents out of the check.
        assertEquals(listOf(uid), FirebaseFirestore.getInstance().collection("users")
            .whereEqualTo("health_connect_active", true).whereEqualTo("preferred_sleep_source", "health_connect")
            .get().result.documents.map { it.id }.filter { it == uid })
        assertEquals("Synced 2 sessions successfully to cloud ☁️", ShadowToast.getTextOfLatestToast())
        assertEquals("Sessions synced: 2", activity.binding.totalSessionsText.text.toString())
        // After a successful upload, the last-sync text shows a time instead of Never.
        assertTrue(activity.binding.lastSyncText.text.startsWith("Last sync: ") && !activity.binding.lastSyncText.text.endsWith("Never"))

        // the button syncs again from the start of the latest synced night and reloads the whole screen
        activity.binding.syncButton.performClick()
        waitForSync(activity)
        // The recent list fills after the reload, so the test waits until it includes the older
        // night's source label.
        idleUntil { activity.binding.recentSessionsText.text.contains("fitbit") }
        assertEquals("Data sources: com.sec.android.app.shealth, com.fitbit.FitbitMobile", activity.binding.dataSourcesText.text.toString())
        val lines = activity.binding.recentSessionsText.text.lines()
        assertEquals(2, lines.size)
        // 480 minutes shows as 8h 0m and 390 as 6h 30m, newest first. Each line ends with the
        // short label of its source.
        assertTrue(lines[0].endsWith(" - 8h 0m - shealth") && lines[1].endsWith(" - 6h 30m - fitbit"))
        // setUp cleared the preferences, so the shown frequency is the default of 4 hours.
        assertEquals("Sync every 4 hours", activity.binding.syncFrequencyText.text.toString())
    }

    @Test
    fun nothingNewIsReportedAndNothingStored() {
        HealthConnectHost.install(app, emptyList(), HealthConnectManager.REQUIRED_PERMISSIONS)
        TestApp.firebaseSignIn("empty@example.com")
        val activity = launch()
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        // An empty read shows this toast, leaves the last-sync text at Never and stores nothing.
        assertEquals("No new sleep data to sync", ShadowToast.getTextOfLatestToast())
        assertEquals("Last sync: Never", activity.binding.lastSyncText.text.toString())
        assertEquals(0, runBlocking { sessionDao.getSessionCount() })
    }

    @Test
    fun aFailedReadIsShownAsAnError() {
        // Only the heart-rate read permission is granted, so reading sleep fails. The failure
        // appears in the toast and nothing is stored.
        HealthConnectHost.install(app, nights, setOf(HealthPermissions.READ_HEART_RATE))
        TestApp.firebaseSignIn("denied@example.com")
        launch()
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Sync failed: Sleep data permission not granted", ShadowToast.getTextOfLatestToast())
        assertEquals(0, runBlocking { sessionDao.getSessionCount() })
    }

    @Test
    fun aFailedUploadKeepsTheNightsLocallyAndUnmarked() {
        HealthConnectHost.install(app, nights, HealthConnectManager.REQUIRED_PERMISSIONS)
        // There is no Firebase sign-in here, so the upload fails for lack of a user, but the
        // nights are still saved locally.
        val activity = launch()
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Saved locally but cloud sync failed: User not authenticated", ShadowToast.getTextOfLatestToast())
        val sessions = runBlocking { sessionDao.getAllSessions().first() }
        assertEquals(2, sessions.size)
        // Nights that were not sent stay PENDING, and no last sync time is stored.
        assertTrue(sessions.all { it.syncStatus == SyncStatus.PENDING })
        assertNull(runBlocking { TestApp.preferences.lastSyncTime.first() })
        // "Sessions synced" counts local rows, so it reads 2 even though nothing reached the
        // cloud.
        assertEquals("Sessions synced: 2", activity.binding.totalSessionsText.text.toString())
    }

    /**
     * Returns the entries of the unique periodic work that the auto-sync switch enqueues or
     * cancels.
     */
    private fun periodicSync() = WorkManager.getInstance(app).getWorkInfosForUniqueWork("sleep_data_sync").get()

    @Test
    fun theSwitchKeepsTheStoredChoiceAndSchedulesOrCancels() {
        HealthConnectHost.install(app, emptyList(), HealthConnectManager.REQUIRED_PERMISSIONS)
        // Auto sync is stored as off before launch, so the screen must load that choice instead of
        // its default.
        runBlocking { TestApp.preferences.dataStore.edit { it[SyncPreferences.AUTO_SYNC_ENABLED_KEY] = false } }
        val activity = launch()
        idleUntil { !activity.viewModel.uiState.value.autoSyncEnabled && !activity.binding.autoSyncSwitch.isChecked }
        // A short real-time wait plus an idle pass means the following asserts also see any change
        // made after the first wait.
        Thread.sleep(200)
        idleUntil { true }
        assertFalse(activity.binding.autoSyncSwitch.isChecked)
        assertFalse(runBlocking { TestApp.preferences.autoSyncEnabled.first() })
        assertTrue(periodicSync().none { it.state == WorkInfo.State.ENQUEUED })

        // Turning the switch on stores true and enqueues the periodic work. Turning it off again
        // cancels every entry and stores false.
        activity.binding.autoSyncSwitch.performClick()
        idleUntil { periodicSync().any { it.state == WorkInfo.State.ENQUEUED } }
        assertTrue(runBlocking { TestApp.preferences.autoSyncEnabled.first() })

        activity.binding.autoSyncSwitch.performClick()
        idleUntil { periodicSync().all { it.state == WorkInfo.State.CANCELLED } }
        assertFalse(runBlocking { TestApp.preferences.autoSyncEnabled.first() })
        assertFalse(activity.binding.autoSyncSwitch.isChecked)
    }

    @Test
    fun logoutSignsOutClearsTheUserAndReturnsToLogin() {
        HealthConnectHost.install(app, emptyList(), HealthConnectManager.REQUIRED_PERMISSIONS)
        val uid = TestApp.firebaseSignIn("bye@example.com")
        runBlocking {
            // Stores a user row valid for an hour, so logout has a row to delete.
            userDao.insertUser(User(uid, "bye@example.com", null, null, "Bearer t", null, Instant.now().plusSeconds(3600)))
            TestApp.preferences.dataStore.data.first()
        }
        val activity = launch()
        activity.binding.btnLogout.performClick()
        idleUntil { activity.isFinishing }
        assertNull(FirebaseAuth.getInstance().currentUser)
        assertNull(runBlocking { userDao.getUser() })
        // After logout the auto-sync key is absent rather than false, which shows the preferences
        // were cleared.
        assertNull(runBlocking { TestApp.preferences.dataStore.data.first()[SyncPreferences.AUTO_SYNC_ENABLED_KEY] })
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun theMenuOpensSettingsAndMinimizes() {
        HealthConnectHost.install(app, emptyList(), HealthConnectManager.REQUIRED_PERMISSIONS)
        val activity = launch()
        // Menu item id 1 opens settings and id 2 moves the task to the back.
        activity.onOptionsItemSelected(RoboMenuItem(1))
        assertEquals(SettingsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        activity.onOptionsItemSelected(RoboMenuItem(2))
        assertTrue(shadowOf(activity).isTaskMovedToBack)
    }
}
