package app.health

import android.content.Context
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions

/**
 * Provides the Google Sign-In client used by the app.
 */
object ClientProvider {
    /**
     * Creates a Google Sign-In client that requests an ID token, the e-mail address and the profile.
     *
     * @param context Android context
     * @return GoogleSignInClient instance
     */
    fun getGoogleSignInClient(context: Context): GoogleSignInClient {
        // DEFAULT_SIGN_IN supplies the basic account ID. requestIdToken makes sign-in return an ID
        // token issued for the given client ID, which a backend can verify against that ID.
        val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
            .requestEmail()
            .requestProfile()
            .build()
        return GoogleSignIn.getClient(context, options)
    }
}
