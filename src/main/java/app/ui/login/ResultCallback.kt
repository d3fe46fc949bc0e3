/*
 * Receives results from two activity-result launchers and forwards them. A Google sign-in result
 * is decoded into an account and handed to firebaseSignIn, and its failures become a toast and
 * resetLoginUi. A permission result is logged and passed to handlePermissionResult. The result is
 * typed Any?, so each branch casts it to what its launcher produces.
 */
package app.ui.login

import android.util.Log
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import app.permissions.ui.handlePermissionResult
import com.velvetor.health.companion.ui.login.LoginActivity
import com.velvetor.health.companion.ui.permissions.PermissionsActivity
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.ApiException
import kotlinx.coroutines.launch

/**
 * action picks the result handled: 0 the Google sign-in of LoginActivity, any other value the
 * Health Connect permissions of PermissionsActivity.
 */
class ResultCallback(val target: Any, val action: Int) :
    ActivityResultCallback<Any?> {
    override fun onActivityResult(result: Any?) {
        when (action) {
            0 -> {
                val activity = target as LoginActivity
                val activityResult = result as ActivityResult
                val task = GoogleSignIn.getSignedInAccountFromIntent(activityResult.data)
                try {
                    // getResult throws ApiException when sign-in did not succeed, which sends
                    // every failure, cancellation included, to the catch block; a null account is
                    // ignored without any message.
                    val account = task.getResult(ApiException::class.java)
                    if (account != null) {
                        Log.d("LoginActivity", "Google sign-in successful: ${account.email}")
                        // firebaseSignIn is a suspend function, so it runs in a coroutine tied to
                        // the activity's lifecycle.
                        activity.lifecycleScope.launch { activity.firebaseSignIn(account) }
                    }
                } catch (e: ApiException) {
                    Log.e("LoginActivity", "Google sign-in failed with code: ${e.statusCode}", e)
                    // Known status codes get fixed messages, so 12501 yields "Sign-in cancelled";
                    // any other code falls back to the exception text.
                    val message = when (e.statusCode) {
                        10 -> "Configuration error. Please ensure SHA-1 is added to Firebase."
                        12501 -> "Sign-in cancelled"
                        12502 -> "Sign-in in progress"
                        12500 -> "Sign-in failed. Please try again."
                        else -> "Sign-in failed: ${e.message}"
                    }
                    Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
                    activity.resetLoginUi()
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val grantedPermissions = result as Set<String>
                Log.d("PermissionsActivity", "Permission callback received")
                Log.d("PermissionsActivity", "Granted permissions count: ${grantedPermissions.size}")
                Log.d("PermissionsActivity", "Granted permissions: $grantedPermissions")
                val activity = target as PermissionsActivity
                // The suspendable handling runs on the permissions activity's lifecycle scope.
                activity.lifecycleScope.launch { handlePermissionResult(activity, grantedPermissions) }
            }
        }
    }
}
