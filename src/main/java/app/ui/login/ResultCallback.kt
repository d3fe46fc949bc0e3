package app.ui.login

import android.content.Context
import android.os.RemoteException
import android.util.Log
import android.widget.Toast
import androidx.health.platform.client.impl.ServiceBackedHealthDataClient
import androidx.health.platform.client.impl.ipc.Client
import androidx.health.platform.client.impl.ipc.RemoteFutureOperation
import androidx.health.platform.client.service.IHealthDataService
import androidx.lifecycle.lifecycleScope
import androidx.work.impl.WorkDatabase
import app.permissions.ui.handlePermissionResult
import com.velvetor.health.companion.ui.login.LoginActivity
import com.velvetor.health.companion.ui.permissions.PermissionsActivity
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.auth.FirebaseAuthCredentialsProvider
import com.google.firebase.firestore.core.Transaction
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import db.OpenHelper
import db.OpenHelperConfig
import db.OpenHelperFactory
import future.ResultFuture
import kotlinx.coroutines.launch
import launcher.LaunchResult
import launcher.ResultListener
import mapping.Mapper

/**
 * action is used only by onResult; the other interface methods ignore it.
 */
class ResultCallback(val target: Any, val action: Int) :
    ResultListener<Any?>,
    RemoteFutureOperation<Any?, Any?>,
    Mapper<Any?, Any?>,
    OpenHelperFactory,
    Deferred.DeferredHandler<Any?>,
    Continuation<Any?, Any?> {
    override fun onResult(result: Any?) {
        when (action) {
            0 -> {
                val activity = target as LoginActivity
                val activityResult = result as LaunchResult
                // getResult throws ApiException when the intent holds no signed-in account.
                val task = GoogleSignIn.getSignedInAccountFromIntent(activityResult.data)
                try {
                    val account = task.getResult(ApiException::class.java)
                    if (account != null) {
                        Log.d("LoginActivity", "Google sign-in successful: ${account.email}")
                        // firebaseSignIn suspends, so it runs in the activity's lifecycle scope
                        // and is cancelled with the activity.
                        activity.lifecycleScope.launch { activity.firebaseSignIn(account) }
                    }
                } catch (e: ApiException) {
                    Log.e("LoginActivity", "Google sign-in failed with code: ${e.statusCode}", e)
                    // Status codes not listed fall back to the exception's own message.
                    val message = when (e.statusCode) {
                        10 -> "Configuration error. Please ensure SHA-1 is added to Firebase."
                        12500 -> "Sign-in cancelled"
                        12501 -> "Sign-in in progress"
                        12502 -> "Sign-in failed. Please try again."
                        else -> "Sign-in failed: ${e.message}"
                    }
                    Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
                    // Restores the sign-in UI that the tap handler hid, so the user can retry.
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
                // handlePermissionResult suspends, so it runs in the activity's lifecycle scope.
                activity.lifecycleScope.launch { handlePermissionResult(activity, grantedPermissions) }
            }
        }
    }

    /**
     * The methods below forward to a static helper with target cast to its owning type; a target
     * of any other type throws ClassCastException.
     */
    @Throws(RemoteException::class)
    override fun execute(first: Any?, second: ResultFuture<Any?>?) {
        ServiceBackedHealthDataClient.g(
            target as ServiceBackedHealthDataClient,
            first as IHealthDataService?,
            second,
        )
    }

    override fun handle(provider: Provider<Any?>) {
        FirebaseAuthCredentialsProvider.b(
            target as FirebaseAuthCredentialsProvider,
            provider,
        )
    }

    @Throws(FirebaseFirestoreException::class)
    override fun then(task: Task<Any?>): Any? {
        return Transaction.a(target as Transaction, task)
    }

    override fun create(configuration: OpenHelperConfig): OpenHelper {
        return (null as WorkDatabase.Companion?)!!.a(target as Context, configuration)
    }

    override fun apply(input: Any?): Any? {
        return Client.c(
            target as Client,
            input as Int?,
        )
    }
}
