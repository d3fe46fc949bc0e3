/*
 * Drives the login screen under Robolectric by answering the Google sign-in activity it starts
 * with a prepared result intent, then checks where the screen navigates, which toast it shows and
 * what it stores. Each test starts signed out of Firebase, with a Health Connect host that holds
 * no records. The permissions granted to that host decide whether a successful login leads to the
 * permissions screen or to the main screen. Failed sign-ins must hide the progress bar, re-enable
 * the button and store nothing. A user row stored before launch skips or keeps the login screen,
 * depending on its token expiry.
 */
package com.velvetor.health.companion

import android.app.Activity
import android.content.Intent
import android.view.View
import app.auth2.SyncPreferences
import app.health.HealthConnectManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.firebase.auth.FirebaseAuth
import com.velvetor.health.companion.TestApp.app
import com.velvetor.health.companion.TestApp.googleAccount
import com.velvetor.health.companion.TestApp.userDao
import com.velvetor.health.companion.data.models.User
import com.velvetor.health.companion.ui.login.LoginActivity
import com.velvetor.health.companion.ui.main.MainActivity
import com.velvetor.health.companion.ui.permissions.PermissionsActivity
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
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.time.Instant

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    @Before
    fun setUp() {
        FirebaseAuth.getInstance().signOut()
        HealthConnectHost.install(app, emptyList())
    }

    private fun launch() = Robolectric.buildActivity(LoginActivity::class.java).setup().get().also { idleUntil { true } }

    /** Taps the button and answers the sign-in activity as the host. */
    private fun signIn(activity: LoginActivity, answer: Intent) {
        // The click must show the progress bar and disable the button before any result arrives,
        // as the next two asserts check.
        activity.binding.signInButton.performClick()
        assertEquals(View.VISIBLE, activity.binding.progressBar.visibility)
        assertFalse(activity.binding.signInButton.isEnabled)
        // Robolectric records activities started for a result. The captured request is answered
        // with RESULT_OK and the given intent, so the outcome depends only on the extras the test
        // puts in it: an account or a status code.
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(GoogleSignIn.ACTION_SIGN_IN, request.intent.action)
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, answer)
    }

    /**
     * Checks the state that every failure path must leave: progress bar hidden, button enabled
     * again and the activity still open.
     */
    private fun assertUiRestored(activity: LoginActivity) {
        assertEquals(View.GONE, activity.binding.progressBar.visibility)
        assertTrue(activity.binding.signInButton.isEnabled)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun signInStoresTheUserAndLeadsToThePermissions() {
        val activity = launch()
        signIn(activity, googleAccount("ada@example.com"))
        // Waits until the activity is finishing and a toast has been shown, so the checks that
        // follow see both.
        idleUntil { activity.isFinishing && ShadowToast.getTextOfLatestToast() != null }

        val next = shadowOf(activity).nextStartedActivity
        // setUp grants the host no permissions, so a successful login goes on to the permissions
        // screen.
        assertEquals(PermissionsActivity::class.java.name, next.component!!.className)
        // Together the two flags start the next screen in a fresh task, so the login screen is not
        // kept behind it.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK, next.flags)
        assertEquals("Welcome, Ada!", ShadowToast.getTextOfLatestToast())
        val user = runBlocking { userDao.getUser()!! }
        assertEquals(FirebaseAuth.getInstance().currentUser!!.uid, user.userId)
        assertEquals("ada@example.com", user.email)
        assertEquals("Ada", user.displayName)
        assertTrue(user.authToken.startsWith("Bearer "))
        // Expiry must be 30 days after login. Adding one minute absorbs the time that passes
        // between login and this line: for example, 29 days 23 h 59 min 58 s plus 1 min truncates
        // to 30 days.
        assertEquals(30, Duration.between(Instant.now(), user.tokenExpiresAt).plusMinutes(1).toDays())
        // The same uid must also be stored in the sync preferences DataStore under USER_ID_KEY.
        val stored = runBlocking { TestApp.preferences.dataStore.data.first()[SyncPreferences.USER_ID_KEY] }
        assertEquals(user.userId, stored)
    }

    @Test
    fun allPermissionsGrantedLeadsToTheMainScreen() {
        // Granting every required permission before launch turns the same successful login into a
        // route to the main screen.
        HealthConnectHost.grant(app, HealthConnectManager.REQUIRED_PERMISSIONS)
        val activity = launch()
        // With a null display name, the welcome toast uses the email instead, as the assert below
        // shows.
        signIn(activity, googleAccount("ada@example.com", name = null))
        idleUntil { activity.isFinishing && ShadowToast.getTextOfLatestToast() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals("Welcome, ada@example.com!", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aFailedGoogleSignInShowsItsMessageAndRestoresTheButton() {
        // Each status code maps to its own toast. An unlisted code, here 7, is expected in a
        // generic message that includes the code.
        val messages = mapOf(
            10 to "Configuration error. Please ensure SHA-1 is added to Firebase.",
            12501 to "Sign-in cancelled",
            12502 to "Sign-in in progress",
            12500 to "Sign-in failed. Please try again.",
            7 to "Sign-in failed: 7: ")
        val activity = launch()
        // One activity serves every round, so each failure must restore the button before the next
        // click can start another sign-in.
        for ((code, message) in messages) {
            signIn(activity, Intent().putExtra(GoogleSignIn.EXTRA_STATUS_CODE, code))
            idleUntil { true }
            assertEquals(message, ShadowToast.getTextOfLatestToast())
            assertUiRestored(activity)
        }
        // No failed round may leave a user row behind.
        assertNull(runBlocking { userDao.getUser() })
    }

    @Test
    fun aFailedFirebaseSignInShowsAuthenticationFailed() {
        val activity = launch()
        // A null ID token gives an account that the Firebase credential step cannot use, and the
        // resulting failure must appear as an "Authentication failed: " toast.
        signIn(activity, googleAccount("ada@example.com", idToken = null))
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Authentication failed: "))
        assertUiRestored(activity)
        assertNull(runBlocking { userDao.getUser() })
    }

    /**
     * Signs in to Firebase and stores a matching user row with the given token expiry.
     */
    private fun storeUser(expiresAt: Instant) = runBlocking {
        TestApp.firebaseSignIn("ada@example.com")
        userDao.insertUser(User(FirebaseAuth.getInstance().currentUser!!.uid, "ada@example.com", "Ada", null, "Bearer t", null, expiresAt))
    }

    @Test
    fun aValidSessionSkipsTheLoginScreen() {
        // An expiry three days ahead counts as valid, so the screen finishes without any click. It
        // opens the permissions screen because the host has no permissions granted.
        storeUser(Instant.now().plus(Duration.ofDays(3)))
        val activity = launch()
        idleUntil { activity.isFinishing }
        assertEquals(PermissionsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun anExpiredSessionStaysOnTheLoginScreen() {
        storeUser(Instant.now().minusSeconds(60))
        val activity = launch()
        // Waits in real time before idling, so background work that checks the stored row has time
        // to finish. The asserts then show that the expired row caused no navigation.
        Thread.sleep(300)
        idleUntil { true }
        assertFalse(activity.isFinishing)
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
