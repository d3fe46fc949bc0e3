/*
 * Checks that the launcher activity runs under the app's own Application class. The activity must
 * show an enabled, visible sign-in button labelled Sign in with Google. Health Connect is
 * installed first with no records, so the activity starts against an available service.
 */
package com.velvetor.health.companion

import android.view.View
import android.widget.Button
import com.velvetor.health.companion.ui.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun launcherShowsSignInButton() {
        HealthConnectHost.install(RuntimeEnvironment.getApplication(), emptyList())
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        assertTrue(activity.application is HealthCompanionApp)
        val button = activity.findViewById<Button>(R.id.sign_in_button)
        assertEquals("Sign in with Google", button.text.toString())
        assertTrue(button.isEnabled && button.visibility == View.VISIBLE)
    }
}
