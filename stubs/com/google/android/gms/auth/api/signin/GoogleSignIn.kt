// Stand-in for Google Sign-In (a sign-in service, not rebuilt). The host (the start or a test)
// answers the sign-in intent with a result intent: the picked account in the EXTRA_* extras, or a
// failed choice as EXTRA_STATUS_CODE. Accounts read here are remembered by ID token, so the
// Firebase Auth stand-in can accept exactly the tokens this sign-in issued.
package com.google.android.gms.auth.api.signin

import android.content.Context
import android.content.Intent
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.concurrent.ConcurrentHashMap

object GoogleSignIn {
    const val ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN"
    const val EXTRA_ID = "id"
    const val EXTRA_ID_TOKEN = "idToken"
    const val EXTRA_EMAIL = "email"
    const val EXTRA_DISPLAY_NAME = "displayName"
    const val EXTRA_PHOTO_URL = "photoUrl"
    const val EXTRA_SERVER_AUTH_CODE = "serverAuthCode"
    const val EXTRA_STATUS_CODE = "statusCode"

    /** Status code of a sign-in the user backed out of. */
    private const val SIGN_IN_CANCELLED = 12501

    internal val issuedAccounts = ConcurrentHashMap<String, GoogleSignInAccount>()

    @JvmStatic
    fun getClient(context: Context, options: GoogleSignInOptions) = GoogleSignInClient(context, options)

    @JvmStatic
    fun getSignedInAccountFromIntent(data: Intent?): Task<GoogleSignInAccount> {
        val email = data?.getStringExtra(EXTRA_EMAIL)
        val status = data?.getIntExtra(EXTRA_STATUS_CODE, SIGN_IN_CANCELLED) ?: SIGN_IN_CANCELLED
        if (email == null) return Tasks.forException(ApiException(Status(status)))
        val account = GoogleSignInAccount(
            data.getStringExtra(EXTRA_ID), data.getStringExtra(EXTRA_ID_TOKEN), email,
            data.getStringExtra(EXTRA_DISPLAY_NAME), data.getStringExtra(EXTRA_PHOTO_URL),
            data.getStringExtra(EXTRA_SERVER_AUTH_CODE)
        )
        account.idToken?.let { issuedAccounts[it] = account }
        return Tasks.forResult(account)
    }
}
