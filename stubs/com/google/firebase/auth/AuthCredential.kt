// Stand-in for Firebase Auth (a sign-in service, not rebuilt): a credential holding a Google ID token.
package com.google.firebase.auth

class AuthCredential internal constructor(val provider: String, val idToken: String?)
