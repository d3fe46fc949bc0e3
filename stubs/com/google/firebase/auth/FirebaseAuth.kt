// Stand-in for Firebase Auth (a sign-in service, not rebuilt). A Google credential signs in when its
// ID token was issued by the Google Sign-In stand-in in this process; any other credential fails.
package com.google.firebase.auth

import android.net.Uri
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseException
import java.util.UUID

class FirebaseAuth private constructor() {
    @Volatile
    var currentUser: FirebaseUser? = null
        private set

    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> {
        val account = credential.idToken?.let { GoogleSignIn.issuedAccounts[it] }
            ?: return Tasks.forException(FirebaseException("The Google ID token was not issued by Google Sign-In"))
        val user = FirebaseUser(
            account.id ?: UUID.nameUUIDFromBytes(account.email.orEmpty().toByteArray()).toString(),
            account.email, account.displayName, account.photoUrl?.let(Uri::parse), UUID.randomUUID().toString()
        )
        currentUser = user
        return Tasks.forResult(AuthResult(user))
    }

    fun signOut() {
        currentUser = null
    }

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance() = instance
    }
}
