/*
 * Declares the user data operations as Kotlin suspend functions in compiled form: each takes a
 * Continuation and returns Object. The exception is getUserFlow, which returns a Flow of User
 * instead of suspending.
 */
package app.data.converters;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import com.velvetor.health.companion.data.models.User;

import java.time.Instant;

public interface UserDao {
    Object deleteAll(Continuation<? super Unit> continuation);

    Object getUser(Continuation<? super User> continuation);

    Flow<User> getUserFlow();

    Object insertUser(User user, Continuation<? super Unit> continuation);

    Object updateLastSyncTime(String userId, Instant lastSyncAt, Continuation<? super Unit> continuation);

    Object updateToken(String token, String userId, Instant expiresAt, Continuation<? super Unit> continuation);

    Object updateUser(User user, Continuation<? super Unit> continuation);
}
