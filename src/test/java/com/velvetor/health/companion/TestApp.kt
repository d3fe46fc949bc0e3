/*
 * Shared helpers for the tests. Getters reach the application and the DAOs and preferences its
 * generated component provides. Builders make a Google sign-in result intent and a sample
 * SleepSession. firebaseSignIn signs in and returns the uid, and signedOutWithTestWorkManager
 * resets Firebase, the preferences and WorkManager.
 */
package com.velvetor.health.companion

import android.content.Intent
import app.auth2.SyncPreferences
import app.data.converters.SleepSessionDao
import app.data.converters.UserDao
import app.di.SingletonCImpl
import androidx.datastore.preferences.core.edit
import androidx.work.testing.WorkManagerTestInitHelper
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.velvetor.health.companion.data.models.DeviceInfo
import com.velvetor.health.companion.data.models.SleepSession
import com.velvetor.health.companion.data.models.SleepStages
import com.velvetor.health.companion.data.models.StagePercentages
import com.velvetor.health.companion.data.models.SyncStatus
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import java.time.Instant

/** The application under test and the singletons its own components hold. */
object TestApp {
    val app get() = RuntimeEnvironment.getApplication() as HealthCompanionApp
    /**
     * Each getter asks its provider again on every access.
     */
    private val components get() = app.generatedComponent() as SingletonCImpl
    val sessionDao get() = components.sleepSessionDaoProvider.get() as SleepSessionDao
    val userDao get() = components.userDaoProvider.get() as UserDao
    val preferences get() = components.syncPreferencesProvider.get() as SyncPreferences

    /** The Google account the host's sign-in activity answers with. */
    fun googleAccount(email: String, idToken: String? = "token-$email", name: String? = "Ada") = Intent()
        .putExtra(GoogleSignIn.EXTRA_ID, "id-$email").putExtra(GoogleSignIn.EXTRA_EMAIL, email)
        .putExtra(GoogleSignIn.EXTRA_DISPLAY_NAME, name).putExtra(GoogleSignIn.EXTRA_ID_TOKEN, idToken)

    /** Signs the account in to Firebase, as the login screen leaves it, and gives the user's uid. */
    fun firebaseSignIn(email: String): String {
        // Reads the account from the same kind of intent the login screen receives, then signs in
        // with its ID token. It takes both tasks' results directly, without waiting.
        val account = GoogleSignIn.getSignedInAccountFromIntent(googleAccount(email)).result
        return FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(account.idToken, null)).result.user!!.uid
    }

    /** A fresh start for the process-wide stand-ins, preferences and WorkManager, with the app's configuration. */
    fun signedOutWithTestWorkManager() {
        FirebaseAuth.getInstance().signOut()
        // Clearing the DataStore brings back default settings, such as the 4-hour frequency the
        // tests expect.
        runBlocking { preferences.dataStore.edit { it.clear() } }
        // Initialises the test WorkManager with the app's own configuration, replacing any one
        // left by an earlier test.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, app.workManagerConfiguration)
    }

    /**
     * Builds a session of the given length. The end is start plus minutes times 60 s, and sleep is
     * minutes minus 60, with awake fixed at 60, so the default of 480 gives 420 sleep minutes. The
     * percentages are fixed numbers, present only when stages are given, and createdAt is 1 ms
     * after start.
     */
    fun session(
        id: String, start: Instant, status: SyncStatus = SyncStatus.PENDING, minutes: Int = 480,
        stages: SleepStages? = SleepStages(240, 80, 100, 60), source: String = "samsung_health"
    ) = SleepSession(
        sessionId = id, sourceApp = source, startTime = start, endTime = start.plusSeconds(minutes * 60L),
        totalMinutes = minutes, sleepMinutes = minutes - 60, awakeMinutes = 60, stages = stages,
        stagePercentages = stages?.let { StagePercentages(57.1, 19.0, 23.8, 12.5) }, sleepEfficiency = 87.5,
        sleepLatencyMinutes = 12, wasoMinutes = 48, numAwakenings = 3, qualityScore = 82, qualityCategory = "Good",
        restingHeartRate = 52, deviceInfo = DeviceInfo("Galaxy Watch6", "Samsung", "Galaxy Watch6"),
        syncStatus = status, syncTimestamp = null, createdAt = Instant.ofEpochMilli(start.toEpochMilli() + 1)
    )
}
