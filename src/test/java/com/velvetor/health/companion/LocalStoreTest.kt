/*
 * Tests the Room DAOs for sleep sessions and the user against the test app's database. It covers
 * inserts, reads, updates, deletes, status counts, time cutoffs and null handling. The session
 * results show lists ordered newest first by start time, and inserts that replace a row with the
 * same id. The user DAO reads back the one stored user and updates it by uid.
 */
package com.velvetor.health.companion

import com.velvetor.health.companion.TestApp.session
import com.velvetor.health.companion.TestApp.sessionDao
import com.velvetor.health.companion.TestApp.userDao
import com.velvetor.health.companion.data.models.SyncStatus
import com.velvetor.health.companion.data.models.User
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.Instant

@RunWith(RobolectricTestRunner::class)
class LocalStoreTest {
    /**
     * A fixed instant anchors every session time, so ordering and cutoffs are exact.
     */
    private val night = Instant.parse("2026-12-10T22:00:00Z")

    @Test
    fun sessionsAreKeptReadUpdatedAndDeleted() = runBlocking {
        val dao = sessionDao
        val first = session("a", night)
        dao.insertSession(first)
        // b starts a day after a, and c a day before and already SYNCED. The others take the
        // default status of session(), which the PENDING query below shows.
        dao.insertSessions(listOf(session("b", night.plusSeconds(86_400)), session("c", night.minusSeconds(86_400), SyncStatus.SYNCED)))

        assertEquals(first, dao.getSessionById("a"))
        // Sessions come back newest first by start time: b, then a, then c.
        assertEquals(listOf("b", "a", "c"), dao.getAllSessions().first().map { it.sessionId })
        // The status query keeps that order and drops the SYNCED c.
        assertEquals(listOf("b", "a"), dao.getSessionsByStatus(SyncStatus.PENDING).map { it.sessionId })
        assertEquals(3, dao.getSessionCount())
        assertEquals(1, dao.getSessionCountByStatus(SyncStatus.SYNCED))

        val changed = first.copy(totalMinutes = 300, qualityCategory = "Fair")
        dao.updateSession(changed)
        assertEquals(changed, dao.getSessionById("a"))
        val syncedAt = Instant.parse("2026-12-11T08:00:00Z")
        // Sets both the status and the sync timestamp, and keeps the fields updateSession changed.
        dao.updateSyncStatus("a", SyncStatus.SYNCED, syncedAt)
        assertEquals(changed.copy(syncStatus = SyncStatus.SYNCED, syncTimestamp = syncedAt), dao.getSessionById("a"))
        // The bulk update sets the status only, so b (PENDING) and c (SYNCED) both count as
        // FAILED.
        dao.updateSyncStatusBulk(listOf("b", "c"), SyncStatus.FAILED)
        assertEquals(2, dao.getSessionCountByStatus(SyncStatus.FAILED))

        // the list flow emits again when the table changes
        val seen = Channel<List<String>>(Channel.UNLIMITED)
        // An unlimited channel never suspends the collector on send. The first receive is the
        // current list and the second is the emission caused by the delete.
        val collector = launch { dao.getAllSessions().collect { list -> seen.send(list.map { it.sessionId }) } }
        assertEquals(listOf("b", "a", "c"), seen.receive())
        dao.deleteSession(first)
        assertEquals(listOf("b", "c"), seen.receive())
        // Cancelled because runBlocking waits for its child coroutines, and the collector would
        // otherwise never end.
        collector.cancel()
        dao.deleteAll()
        assertEquals(0, dao.getSessionCount())
    }

    @Test
    fun userIsKeptReadUpdatedAndDeleted() = runBlocking {
        val dao = userDao
        // An empty table gives null rather than throwing.
        assertNull(dao.getUser())
        val user = User("uid-1", "ada@example.com", null, null, "Bearer t1", null,
            Instant.parse("2027-01-10T00:00:00Z"), Instant.parse("2026-12-11T00:00:00Z"))
        dao.insertUser(user)
        assertEquals(user, dao.getUser())
        assertEquals(user, dao.getUserFlow().first())

        val renamed = user.copy(displayName = "Ada", photoUrl = "https://example.com/a.png")
        dao.updateUser(renamed)
        val lastSync = Instant.parse("2026-12-12T07:00:00Z")
        dao.updateLastSyncTime("uid-1", lastSync)
        val expires = Instant.parse("2027-02-01T00:00:00Z")
        // The arguments run token, uid, expiry.
        dao.updateToken("Bearer t2", "uid-1", expires)
        // All three updates land on the one row keyed by uid-1, over the renamed user.
        assertEquals(renamed.copy(lastSyncAt = lastSync, authToken = "Bearer t2", tokenExpiresAt = expires), dao.getUser())

        dao.deleteAll()
        assertNull(dao.getUser())
    }

    @Test
    fun latestSyncedTimeCountsOnlySyncedSessions() = runBlocking {
        val dao = sessionDao
        // The result stays null until a SYNCED session exists. The later PENDING session is
        // ignored, so the result is the older night.
        assertNull(dao.getLatestSyncedSessionTime())
        dao.insertSessions(listOf(session("old", night, SyncStatus.SYNCED), session("new", night.plusSeconds(86_400), SyncStatus.PENDING)))
        assertEquals(night, dao.getLatestSyncedSessionTime())
    }

    @Test
    fun afterIncludesAndBeforeExcludesTheCutoff() = runBlocking {
        val dao = sessionDao
        // Sessions sit one second either side of the cutoff and one on it. The after query keeps
        // the one on it, and the delete removes only the earlier one.
        dao.insertSessions(listOf(session("earlier", night.minusSeconds(1)), session("at", night), session("later", night.plusSeconds(1))))
        assertEquals(listOf("later", "at"), dao.getSessionsAfter(night).map { it.sessionId })
        dao.deleteSessionsBefore(night)
        assertEquals(listOf("later", "at"), dao.getAllSessions().first().map { it.sessionId })
    }

    @Test
    fun insertingTheSameIdReplacesTheSession() = runBlocking {
        val dao = sessionDao
        // The second write with the same id replaces the first, leaving one row of 420 minutes.
        dao.insertSession(session("a", night, minutes = 400))
        dao.insertSessions(listOf(session("a", night, minutes = 420)))
        assertEquals(1, dao.getSessionCount())
        assertEquals(420, dao.getSessionById("a")!!.totalMinutes)
    }

    @Test
    fun missingValuesStayNullAndEmptyTextStaysEmpty() = runBlocking {
        val dao = sessionDao
        // Every nullable column is null and the quality category is empty, and the round trip must
        // keep null and empty text apart.
        val bare = session("bare", night, stages = null).copy(sleepLatencyMinutes = null, wasoMinutes = null, numAwakenings = null,
            qualityScore = null, qualityCategory = "", restingHeartRate = null, deviceInfo = null)
        dao.insertSession(bare)
        assertEquals(bare, dao.getSessionById("bare"))
    }
}
