// Stand-in for Google Sign-In (a sign-in service, not rebuilt): the account the user picked, as the
// host's answer to the sign-in activity hands it over.
package com.google.android.gms.auth.api.signin

class GoogleSignInAccount(
    val id: String?,
    val idToken: String?,
    val email: String?,
    val displayName: String?,
    val photoUrl: String?,
    val serverAuthCode: String?
)
