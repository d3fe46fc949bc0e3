/*
 * Skips the login screen when the auth manager reports a valid session by launching the same
 * navigation a fresh sign-in uses; otherwise it does nothing.
 */
package app.ui.login

import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.velvetor.health.companion.ui.login.LoginActivity
import kotlinx.coroutines.launch

internal suspend fun LoginActivity.checkIfAlreadySignedIn() {
    if (authManager.isSessionValid()) {
        Log.d("LoginActivity", "User already signed in, navigating to permissions check")
        // Use lifecycleScope to launch navigation
        lifecycleScope.launch {
            navigateAfterLogin()
        }
    }
}
