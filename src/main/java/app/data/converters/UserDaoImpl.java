/*
 * Implements the user DAO over a Room database. Every write wraps a callable in
 * RoomCoroutines.executeInTransaction. Reads go through UserQuery, either once with a cancellation
 * signal or as a Flow that Room re-runs when the "user" table changes. The constructor binds the
 * insert and update adapters and three shared statements to the same database, and the callables
 * reach them through this DAO's public fields. The Converters instance is shared with UserQuery to
 * turn stored nullable longs into Instants.
 */
package app.data.converters;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;

import com.velvetor.health.companion.data.local.AppDatabase_Impl;
import com.velvetor.health.companion.data.local.RoomCoroutines;
import com.velvetor.health.companion.data.models.User;

import java.time.Instant;

public final class UserDaoImpl implements UserDao {
    public final AppDatabase_Impl database;
    public final SharedStatement deleteAllStatement;
    public final SessionUserUpsertAdapter insertionAdapter;
    /**
     * Read by UserQuery, which passes each nullable time column through this instance.
     */
    public final Converters converters = new Converters();
    public final SharedStatement lastSyncStatement;
    public final SharedStatement updateStatement;
    public final SessionUserUpdateAdapter updateAdapter;

    public UserDaoImpl(AppDatabase_Impl appDatabase) {
        this.database = appDatabase;
        this.insertionAdapter = new SessionUserUpsertAdapter(this, appDatabase, 1);
        this.updateAdapter = new SessionUserUpdateAdapter(this, appDatabase, 1);
        this.deleteAllStatement = new SharedStatement(appDatabase, 3);
        this.lastSyncStatement = new SharedStatement(appDatabase, 5);
        this.updateStatement = new SharedStatement(appDatabase, 4);
    }

    @Override
    public final Object deleteAll(Continuation continuation) {
        return RoomCoroutines.executeInTransaction(this.database, new DeleteAllCallable(this, 1), continuation);
    }

    @Override
    public final Object getUser(Continuation continuation) {
        // A new query is acquired on every call because UserQuery kind 0 releases it after a
        // single read.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM user LIMIT 1", 0);
        // A fresh CancellationSignal per call lets cancelling the coroutine stop this query alone.
        return RoomCoroutines.executeCancellable(this.database, new CancellationSignal(), new UserQuery(this, query, 0), continuation);
    }

    @Override
    public final Flow<User> getUserFlow() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM user LIMIT 1", 0);
        // Kind 1 keeps the query alive across every re-run of the flow and leaves its release to
        // UserQuery.finalize; the false flag runs each read outside a transaction.
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"user"}, new UserQuery(this, query, 1));
    }

    @Override
    public final Object insertUser(User user, Continuation continuation) {
        // Kind 0 writes through the DAO's insertion adapter; updateUser uses kind 1 for the update
        // adapter instead.
        return RoomCoroutines.executeInTransaction(this.database, new UserWriter(this, user, 0), continuation);
    }

    @Override
    public final Object updateLastSyncTime(String userId, Instant instant, Continuation continuation) {
        // SyncUpdateCallable takes the instant before the user id, which is the reverse of this
        // method's parameter order.
        return RoomCoroutines.executeInTransaction(this.database, new SyncUpdateCallable(this, instant, userId, 1), continuation);
    }

    @Override
    public final Object updateToken(String token, String userId, Instant expiresAt, Continuation continuation) {
        // The task binds the token, the expiry and the user id in the order of the statement's
        // parameters.
        return RoomCoroutines.executeInTransaction(this.database, new StatusOrTokenUpdateTask(this, token, expiresAt, userId), continuation);
    }

    @Override
    public final Object updateUser(User user, Continuation continuation) {
        return RoomCoroutines.executeInTransaction(this.database, new UserWriter(this, user, 1), continuation);
    }
}
