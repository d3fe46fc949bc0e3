// Stand-in for Firebase Auth (a sign-in service, not rebuilt): makes the credential of a Google
// sign-in.
package com.google.firebase.auth

object GoogleAuthProvider {
    @JvmStatic
    fun getCredential(idToken: String?, accessToken: String?) = AuthCredential("google.com", idToken)
}
