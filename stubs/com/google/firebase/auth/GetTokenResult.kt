// Stand-in for Firebase Auth (a sign-in service, not rebuilt): the user's ID token.
package com.google.firebase.auth

class GetTokenResult internal constructor(val token: String?)
