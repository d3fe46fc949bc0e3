/*
 * Picks the next screen after login: the main screen when all health permissions are held,
 * otherwise the permissions screen. It then starts that screen and finishes the login activity.
 */
package app.ui.login

import android.content.Intent
import com.velvetor.health.companion.ui.login.LoginActivity
import com.velvetor.health.companion.ui.main.MainActivity
import com.velvetor.health.companion.ui.permissions.PermissionsActivity

/**
 * determine where to navigate after login
 */
internal suspend fun LoginActivity.navigateAfterLogin() {
    suspend fun determineStartDestination(
    ): Class<*> {
        // hasHealthPermissions returns false on any exception, so a failing check lands on the
        // permissions screen.
        val hasPermissions = loginViewModel.hasHealthPermissions()
        return if (hasPermissions) MainActivity::class.java
        else PermissionsActivity::class.java
    }
    val destination = determineStartDestination()

    val intent = Intent(this, destination).apply {
        // CLEAR_TASK together with NEW_TASK empties the task before the new activity starts, so
        // Back cannot return to login.
        flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
    }
    startActivity(intent)
    finish()
}
