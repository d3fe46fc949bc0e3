// Stand-in for Google Sign-In (a sign-in service, not rebuilt): the options the app builds. They are
// kept as given; the stand-in needs none of them to answer.
package com.google.android.gms.auth.api.signin

class GoogleSignInOptions private constructor(val serverClientId: String?, val scopes: Set<String>) {
    class Builder(options: GoogleSignInOptions) {
        private var serverClientId = options.serverClientId
        private val scopes = options.scopes.toMutableSet()

        fun requestIdToken(serverClientId: String) = apply { this.serverClientId = serverClientId }

        fun requestEmail() = apply { scopes += "email" }

        fun requestProfile() = apply { scopes += "profile" }

        fun build() = GoogleSignInOptions(serverClientId, scopes)
    }

    companion object {
        @JvmField
        val DEFAULT_SIGN_IN = GoogleSignInOptions(null, setOf("openid"))
    }
}
