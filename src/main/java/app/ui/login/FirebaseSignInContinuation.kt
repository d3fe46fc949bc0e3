/*
 * Carries out the second step of login by passing the Google account to the auth manager. On
 * success it greets the user and starts navigation, and on failure it shows the error and calls
 * resetLoginUi.
 */
package app.ui.login

import android.util.Log
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.velvetor.health.companion.ui.login.LoginActivity
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import kotlinx.coroutines.launch

/**
 * Signs in to Firebase with the Google account and navigates on success
 */
internal suspend fun LoginActivity.firebaseSignIn(account: GoogleSignInAccount) {
    authManager.signInWithGoogle(account)
        .onSuccess { user ->
            Log.d("LoginActivity", "Firebase sign-in successful for ${user.email}")
            // The greeting falls back to the email when the display name is null.
            Toast.makeText(
                this,
                "Welcome, ${user.displayName ?: user.email}!",
                Toast.LENGTH_SHORT,
            ).show()

            // Navigate immediately
            lifecycleScope.launch {
                // Navigation runs in its own coroutine on the activity's lifecycle scope, so it is
                // cancelled if the activity is destroyed first.
                navigateAfterLogin()
            }
        }
        .onFailure { error ->
            Log.e("LoginActivity", "Firebase sign-in failed", error)
            Toast.makeText(
                this,
                "Authentication failed: ${error.message}",
                Toast.LENGTH_LONG,
            ).show()
            resetLoginUi()
        }
}
