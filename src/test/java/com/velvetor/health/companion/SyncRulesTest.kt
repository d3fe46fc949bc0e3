/*
 * Calls the app's own sleep reader and Firestore sync through its generated component, without any
 * screen, to pin down the numbers they compute. The first test installs four nights and two
 * heart-rate records in the Health Connect host. It reads them back as sessions and checks stage
 * totals, percentages, efficiency, latency, wakings, quality score, resting heart rate, source
 * label and device fields. The second test uploads 501 sessions, then queries Firestore for each
 * document's quality score, category, efficiency and stage percentages, and for the user it is
 * filed under.
 */
package com.velvetor.health.companion

import android.health.connect.datatypes.SleepSessionRecord.StageType
import app.auth.FirestoreSyncManager
import app.di.SingletonCImpl
import app.health.HealthConnectManager
import app.health.SleepDataReader
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.velvetor.health.companion.TestApp.app
import com.velvetor.health.companion.TestApp.session
import com.velvetor.health.companion.data.models.DeviceInfo
import com.velvetor.health.companion.data.models.SleepStages
import com.velvetor.health.companion.data.models.StagePercentages
import com.velvetor.health.companion.data.models.SyncStatus
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.Instant

/** The rules by which a Health Connect night becomes a session, and a session a cloud document. */
@RunWith(RobolectricTestRunner::class)
class SyncRulesTest {
    private val start = Instant.parse("2026-12-10T22:00:00Z")
    /**
     * Providers from the generated component, cast to their concrete types so the tests can call
     * them directly.
     */
    private val components get() = app.generatedComponent() as SingletonCImpl
    private val reader get() = components.sleepDataReaderProvider.get() as SleepDataReader
    private val firestoreSync get() = components.firestoreSyncManagerProvider.get() as FirestoreSyncManager

    /**
     * Builds a night that starts the given number of days after start and lasts the sum of its
     * stage minutes. For example, day 1 with stages of 238, 66, 86 and 110 minutes starts 86,400 s
     * later and lasts 500 minutes.
     */
    private fun night(day: Long, vararg stages: Pair<Int, Long>, app: String = "com.samsung.health") =
        HealthConnectHost.sleep(start.plusSeconds(day * 86_400), stages.sumOf { it.second }, stages.toList(), app)

    @Test
    fun aNightBecomesASessionWithItsStagesScoresAndWakings() {
        val awake = StageType.STAGE_TYPE_AWAKE
        val light = StageType.STAGE_TYPE_SLEEPING_LIGHT
        val deep = StageType.STAGE_TYPE_SLEEPING_DEEP
        val rem = StageType.STAGE_TYPE_SLEEPING_REM
        // The stages sum to 480 minutes: light 240, deep 80, REM 100 and awake 60. The leading 10
        // awake minutes are the latency, and the later 20 and 30 are two wakings totalling 50
        // minutes of WASO.
        val excellent = night(0, awake to 10, light to 120, deep to 80, awake to 20, rem to 100, light to 120, awake to 30)
        val good = night(1, light to 238, deep to 66, rem to 86, awake to 110)
        val fair = night(2, light to 291, deep to 49, rem to 70, awake to 90, app = "com.fitbit.FitbitMobile")
        // A night with no stages and no manufacturer or model, for the fallbacks checked at the
        // end.
        val plain = HealthConnectHost.sleep(start.plusSeconds(3 * 86_400), 420, app = "com.example.tracker", manufacturer = null, model = null)
        HealthConnectHost.install(app, listOf(excellent, good, fair, plain,
            HealthConnectHost.restingHeartRate(start.plusSeconds(3600), 52, "com.samsung.health"),
            HealthConnectHost.heartRate(start.plusSeconds(86_400 + 3600), 61, 57)), HealthConnectManager.REQUIRED_PERMISSIONS)

        // The five-day window covers all four nights. The heart-rate records supply the sessions'
        // resting rates.
        val sessions = runBlocking { reader.readSleepSessions(start, start.plusSeconds(5 * 86_400)).getOrThrow() }
            .associateBy { it.sessionId }
        val first = sessions.getValue(excellent.metadata.id)
        // Efficiency is 420 of 480 minutes, which is 87.5. The sleep stage percentages divide by
        // the 420 sleep minutes, while the awake percentage divides by all 480, giving 12.5. The
        // resting rate of 52 comes from the resting-rate record inside the night.
        assertEquals(
            session(excellent.metadata.id, start).copy(
                sourceApp = "samsung_health", totalMinutes = 480, sleepMinutes = 420, awakeMinutes = 60,
                stages = SleepStages(240, 80, 100, 60),
                stagePercentages = StagePercentages(240.0 / 420.0 * 100, 80.0 / 420.0 * 100, 100.0 / 420.0 * 100, 12.5),
                sleepEfficiency = 87.5, sleepLatencyMinutes = 10, wasoMinutes = 50, numAwakenings = 2,
                qualityScore = 95, qualityCategory = "Excellent", restingHeartRate = 52,
                deviceInfo = DeviceInfo("Galaxy Watch6", "Samsung", "Galaxy Watch6"), createdAt = first.createdAt),
            first)
        assertEquals(85 to "Good", sessions.getValue(good.metadata.id).let { it.qualityScore to it.qualityCategory })
        // without a resting rate, the mean of the night's samples
        assertEquals(59, sessions.getValue(good.metadata.id).restingHeartRate)
        assertEquals(70 to "Fair", sessions.getValue(fair.metadata.id).let { it.qualityScore to it.qualityCategory })
        assertEquals("fitbit", sessions.getValue(fair.metadata.id).sourceApp)

        val bare = sessions.getValue(plain.metadata.id)
        // A night without stages scores 40, Poor. All 420 minutes count as sleep, so efficiency is
        // 100.
        assertEquals(40 to "Poor", bare.qualityScore to bare.qualityCategory)
        assertEquals(listOf(420, 0, 100.0), listOf(bare.sleepMinutes, bare.awakeMinutes, bare.sleepEfficiency))
        // The elvis chain yields null only if all four fields are null.
        assertNull(bare.stages ?: bare.stagePercentages ?: bare.sleepLatencyMinutes ?: bare.wasoMinutes)
        assertEquals(0, bare.numAwakenings)
        assertEquals("tracker", bare.sourceApp)
        // With no manufacturer or model, the device name defaults and the manufacturer takes the
        // source label.
        assertEquals(DeviceInfo("Unknown Device", "tracker", null), bare.deviceInfo)
        assertEquals(SyncStatus.PENDING, bare.syncStatus)
    }

    @Test
    fun uploadsScoreUnscoredSessionsAndLandUnderTheResolvedUser() {
        HealthConnectHost.install(app, emptyList())
        FirebaseAuth.getInstance().signOut()
        TestApp.firebaseSignIn("rules@example.com")
        val store = FirebaseFirestore.getInstance()
        // Creates a users document with the signed-in email under an id that differs from the
        // Firebase uid. Uploads must land under this id.
        store.collection("users").document("member-42").set(mapOf("email" to "rules@example.com"), SetOptions.merge())

        // 360 of 480 minutes gives an uploaded efficiency of 75.0. The stage percentages divide by
        // light plus deep plus REM, 400 minutes: 52 / 400 = 13.0 and 108 / 400 = 27.0.
        val scored = session("scored", start).copy(totalMinutes = 480, sleepMinutes = 360, sleepEfficiency = 86.0,
            stages = SleepStages(240, 52, 108, 80), qualityScore = null, qualityCategory = null)
        // Zero minutes gives efficiency 0.0, score 29, category poor and has_stages false.
        val empty = session("empty", start, stages = null).copy(totalMinutes = 0, sleepMinutes = 0, sleepEfficiency = 60.0,
            qualityScore = null, qualityCategory = null)
        // A session that already has a score keeps that score and its capitalised category as
        // given.
        val given = session("given", start).copy(qualityScore = 50, qualityCategory = "Fair")
        // The 498 fillers bring the total to 501, one past Firestore's limit of 500 writes per
        // batch. All 501 must be written and counted.
        val filler = (1..498).map { session("filler-$it", start) }
        assertEquals(501, runBlocking { firestoreSync.syncSessions(listOf(scored, empty, given) + filler) }.getOrThrow())

        // Builds the query with the user filter first, then adds one equality filter for each
        // given field.
        fun matching(vararg fields: Pair<String, Any?>) = fields.fold(store.collection("sleep_sessions")
            .whereEqualTo("user_id", "member-42")) { query, (field, value) -> query.whereEqualTo(field, value) }
            .get().result.documents.map { it.id }
        assertEquals(501, matching().size)
        // the score weighs the session's own efficiency; the category, the one computed from the minutes
        assertEquals(listOf("member-42_scored"), matching("session_id" to "scored", "quality_score" to 92, "quality_category" to "fair",
            "sleep_efficiency" to 75.0, "deep_sleep_percentage" to 13.0, "rem_sleep_percentage" to 27.0, "has_stages" to true))
        assertEquals(listOf("member-42_empty"), matching("quality_score" to 29, "quality_category" to "poor",
            "sleep_efficiency" to 0.0, "has_stages" to false))
        assertEquals(listOf("member-42_given"), matching("quality_score" to 50, "quality_category" to "Fair"))
        // After the upload, the resolved user's document is marked as an active Health Connect
        // user.
        assertEquals(listOf("member-42"), store.collection("users").whereEqualTo("health_connect_active", true)
            .whereEqualTo("email", "rules@example.com").get().result.documents.map { it.id })
    }
}
