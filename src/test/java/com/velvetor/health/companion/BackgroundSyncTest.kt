/*
 * Tests the periodic sleep sync: how SyncScheduler enqueues the work, and how SyncWorker, made by
 * the app's worker factory, handles skipped runs, failed reads and failed uploads. Each test
 * starts from the shared signed-out setup. It installs Health Connect with the records and grants
 * it needs. It then checks the Room session table, the Firestore sleep_sessions collection and the
 * stored last sync time.
 */
package com.velvetor.health.companion

import android.health.connect.HealthPermissions
import androidx.datastore.preferences.core.edit
import androidx.work.ListenableWorker.Result
import androidx.work.NetworkType
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import app.auth2.SyncPreferences
import app.health.HealthConnectManager
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.velvetor.health.companion.TestApp.app
import com.velvetor.health.companion.TestApp.preferences
import com.velvetor.health.companion.TestApp.sessionDao
import com.velvetor.health.companion.data.models.SyncStatus
import com.velvetor.health.companion.workers.SyncWorker
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sync.SyncScheduler
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class BackgroundSyncTest {
    /**
     * Two nights start 30 and 54 hours before the current hour, a day apart, and last 450 and 400
     * minutes.
     */
    private val nights = listOf(
        HealthConnectHost.sleep(Instant.now().truncatedTo(ChronoUnit.HOURS).minus(30, ChronoUnit.HOURS), 450),
        HealthConnectHost.sleep(Instant.now().truncatedTo(ChronoUnit.HOURS).minus(54, ChronoUnit.HOURS), 400))

    @Before
    fun setUp() = TestApp.signedOutWithTestWorkManager()

    /**
     * Counts the user's documents in sleep_sessions. The query result is read at once, which is
     * why callers poll this through idleUntil.
     */
    private fun syncsInStore(uid: String) = FirebaseFirestore.getInstance().collection("sleep_sessions")
        .whereEqualTo("user_id", uid).get().result.documents.size

    /**
     * Takes the first emission of the session list flow, blocking.
     */
    private fun sessions() = runBlocking { sessionDao.getAllSessions().first() }

    @Test
    fun theScheduledWorkSyncsThroughTheAppsWorkerFactory() {
        HealthConnectHost.install(app, nights, HealthConnectManager.REQUIRED_PERMISSIONS)
        val uid = TestApp.firebaseSignIn("background@example.com")
        // Scheduling enqueues one unique periodic request. Its tags hold both the short worker
        // name and the full class name.
        SyncScheduler(app).scheduleSync(4)
        val workManager = WorkManager.getInstance(app)
        val work = workManager.getWorkInfosForUniqueWork("sleep_data_sync").get().single()
        assertEquals(setOf("SyncWorker", SyncWorker::class.java.name), work.tags)
        assertEquals(NetworkType.CONNECTED, work.constraints.requiredNetworkType)
        assertTrue(work.constraints.requiresBatteryNotLow())
        assertEquals(TimeUnit.HOURS.toMillis(4), work.periodicityInfo!!.repeatIntervalMillis)
        assertEquals(TimeUnit.MINUTES.toMillis(15), work.periodicityInfo!!.flexIntervalMillis)

        // The test driver marks the constraints and the period delay as met, so the work runs now
        // rather than after four hours.
        val driver = WorkManagerTestInitHelper.getTestDriver(app)!!
        driver.setAllConstraintsMet(work.id)
        driver.setPeriodDelayMet(work.id)
        // Two documents match the two nights, and every local session must be marked SYNCED.
        idleUntil { syncsInStore(uid) == 2 && sessions().all { it.syncStatus == SyncStatus.SYNCED } }
        idleUntil { runBlocking { preferences.lastSyncTime.first() } != null }
        // Periodic work returns to ENQUEUED after a run instead of finishing, so the next run is
        // still scheduled.
        assertEquals(WorkInfo.State.ENQUEUED, workManager.getWorkInfoById(work.id).get()!!.state)
    }

    /**
     * Runs one SyncWorker directly, outside scheduling and constraints. It is made by the app's
     * configured worker factory so its dependencies are the app's own.
     */
    private fun doWork() = runBlocking {
        TestListenableWorkerBuilder<SyncWorker>(app).setWorkerFactory(app.workManagerConfiguration.workerFactory).build().doWork()
    }

    @Test
    fun skippedRunsSucceedWithoutReading() {
        val service = HealthConnectHost.install(app, nights, HealthConnectManager.REQUIRED_PERMISSIONS)
        // Rate limiting makes any read fail, as the retry test below shows. A success result
        // therefore means this run skipped the read, first because auto sync is off.
        service.rateLimited = true
        runBlocking { preferences.dataStore.edit { it[SyncPreferences.AUTO_SYNC_ENABLED_KEY] = false } }
        assertEquals(Result.success(), doWork())

        runBlocking { preferences.dataStore.edit { it[SyncPreferences.AUTO_SYNC_ENABLED_KEY] = true } }
        // With auto sync back on, revoking one required permission also makes the run skip.
        // Nothing is stored.
        HealthConnectHost.grant(app, setOf(HealthPermissions.READ_RESTING_HEART_RATE), granted = false)
        assertEquals(Result.success(), doWork())
        assertTrue(sessions().isEmpty())
    }

    @Test
    fun aFailedReadIsRetriedAndNothingNewSucceeds() {
        val service = HealthConnectHost.install(app, emptyList(), HealthConnectManager.REQUIRED_PERMISSIONS)
        service.rateLimited = true
        // A rate-limited read asks for a retry. Once reads succeed with no records, the run
        // succeeds but leaves the last sync time unset.
        assertEquals(Result.retry(), doWork())
        service.rateLimited = false
        assertEquals(Result.success(), doWork())
        assertNull(runBlocking { preferences.lastSyncTime.first() })
    }

    @Test
    fun aFailedUploadSucceedsButLeavesTheSessionsUnmarked() {
        HealthConnectHost.install(app, nights, HealthConnectManager.REQUIRED_PERMISSIONS)
        // With no Firebase user the upload fails, yet the run still succeeds. The two sessions
        // stay local as PENDING and no last sync time is stored.
        assertEquals(Result.success(), doWork())
        assertEquals(2, sessions().size)
        assertTrue(sessions().all { it.syncStatus == SyncStatus.PENDING })
        assertNull(runBlocking { preferences.lastSyncTime.first() })

        // After sign-in, the next run uploads the pending sessions, marks them SYNCED and records
        // the sync time.
        val uid = TestApp.firebaseSignIn("retry-upload@example.com")
        assertEquals(Result.success(), doWork())
        assertTrue(sessions().all { it.syncStatus == SyncStatus.SYNCED })
        assertEquals(2, syncsInStore(uid))
        assertNotNull(runBlocking { preferences.lastSyncTime.first() })
    }

    @Test
    fun theSchedulerRunsAtLeastHourly() {
        // A frequency of 0 hours still gives a one-hour repeat interval.
        SyncScheduler(app).scheduleSync(0)
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("sleep_data_sync").get().single()
        assertEquals(TimeUnit.HOURS.toMillis(1), work.periodicityInfo!!.repeatIntervalMillis)
    }
}
