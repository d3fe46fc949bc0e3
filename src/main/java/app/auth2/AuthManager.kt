/*
 * Signs a user in to Firebase with a Google account, saves the resulting user record through the
 * DAO and its ID in DataStore, and reports the outcome as a Result instead of throwing. A session
 * counts as valid only while the stored expiry has not passed and Firebase still has a current
 * user. Sign-out undoes the remote and the local state in turn.
 */
package app.auth2

import android.content.Context
import android.util.Log
import androidx.datastore.preferences.core.edit
import app.data.converters.UserDao
import app.health.ClientProvider
import com.velvetor.health.companion.data.models.User
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import kotlinx.coroutines.tasks.await
import java.time.Instant
import java.time.temporal.ChronoUnit

class AuthManager(
    private val context: Context,
    private val userDao: UserDao,
    private val preferences: SyncPreferences
) {
    private val firebaseAuth = FirebaseAuth.getInstance()
    /**
     * Lazy, so the Google sign-in client is created only when sign-out first needs it.
     */
    val googleSignInClient = lazy {
        ClientProvider.getGoogleSignInClient(context)
    }

    val currentUser = userDao.getUserFlow()

    suspend fun isSessionValid(): Boolean {
        val user = userDao.getUser() ?: return false
        // The <= comparison keeps a session valid at the exact expiry instant.
        return Instant.now() <= user.tokenExpiresAt && firebaseAuth.currentUser != null
    }

    suspend fun signInWithGoogle(account: GoogleSignInAccount): Result<User> = try {
        val credential = GoogleAuthProvider.getCredential(account.idToken, null)
        val firebaseUser = firebaseAuth.signInWithCredential(credential).await().user
            ?: throw Exception("Firebase user is null")

        // Passing false lets Firebase return its cached token rather than force a refresh.
        val idToken = firebaseUser.getIdToken(false).await().token
            ?: throw Exception("ID token is null")

        val user = User(
            userId = firebaseUser.uid,
            email = firebaseUser.email.orEmpty(),
            displayName = firebaseUser.displayName,
            photoUrl = firebaseUser.photoUrl?.toString(),
            authToken = "Bearer $idToken",
            refreshToken = account.serverAuthCode,
            tokenExpiresAt = Instant.now().plus(30, ChronoUnit.DAYS)
        )

        // The row is saved before the ID is written, so a failing DataStore edit leaves the row
        // stored while a failure is returned.
        userDao.insertUser(user)
        // Store the signed-in user's ID
        preferences.dataStore.edit { preferences ->
            preferences[SyncPreferences.USER_ID_KEY] = user.userId
        }
        Log.d("AuthManager", "Successfully signed in user: ${user.email}")
        Result.success(user)
    } catch (error: Exception) {
        Log.e("AuthManager", "Sign in failed", error)
        Result.failure(error)
    }

    // Signs out of Firebase and Google, then clears the local user and preferences
    suspend fun signOut() {
        // A throw in any step skips the later ones, and the error is only logged.
        try {
            firebaseAuth.signOut()
            googleSignInClient.value.signOut().await()
            userDao.deleteAll()
            // Removes every stored preference, not only the user ID.
            preferences.dataStore.edit { it.clear() }
            Log.d("AuthManager", "User signed out successfully")
        } catch (error: Exception) {
            Log.e("AuthManager", "Sign out error", error)
        }
    }
}
