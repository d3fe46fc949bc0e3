package app.data.converters;

import com.velvetor.health.companion.data.models.User;

import java.time.Instant;

public interface UserDao {
    Object deleteAll(d2.d_2<? super Z1.j_2> continuation);

    Object getUser(d2.d_2<? super User> continuation);

    x2.g_2 getUserFlow();

    Object insertUser(User user, d2.d_2<? super Z1.j_2> continuation);

    /**
     * userId comes first here, while updateToken takes the token before userId. Both are Strings,
     * so swapped arguments still compile.
     */
    Object updateLastSyncTime(String userId, Instant lastSyncAt, d2.d_2<? super Z1.j_2> continuation);

    Object updateToken(String token, String userId, Instant expiresAt, d2.d_2<? super Z1.j_2> continuation);

    Object updateUser(User user, d2.d_2<? super Z1.j_2> continuation);
}
