package app.data.converters;

import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;

import com.velvetor.health.companion.data.local.AppDatabase_Impl;
import com.velvetor.health.companion.data.models.User;

import java.time.Instant;

/**
 * Room DAO for the user table. Every operation runs through CoroutinesRoom with a task object
 * whose int argument selects a branch inside a shared task class.
 */
public final class UserDaoImpl implements UserDao {
    public final AppDatabase_Impl database;
    public final DaoStatement deleteAllStatement;
    public final InsertAdapter insertionAdapter;
    public final Converters instantConverter = new Converters();
    public final DaoStatement lastSyncStatement;
    public final DaoStatement tokenStatement;
    public final UpdateAdapter updateAdapter;

    public UserDaoImpl(AppDatabase_Impl appDatabase) {
        this.database = appDatabase;
        // The numeric arguments pick a variant inside these shared helpers and must match the
        // values those classes expect.
        this.insertionAdapter = new InsertAdapter(this, appDatabase, 1);
        this.updateAdapter = new UpdateAdapter(this, appDatabase, 1);
        this.deleteAllStatement = new DaoStatement(appDatabase, 3);
        this.lastSyncStatement = new DaoStatement(appDatabase, 4);
        this.tokenStatement = new DaoStatement(appDatabase, 5);
    }

    @Override
    public final Object deleteAll(d2.d_2 continuation) {
        return CoroutinesRoom.c(this.database, new ClearTask(this, 1), continuation);
    }

    @Override
    public final Object getUser(d2.d_2 continuation) {
        // A new query is built on each call because UserQuery kind 0 releases it after one run.
        RoomSQLiteQuery query = RoomSQLiteQuery.f(0, "SELECT * FROM user LIMIT 1");
        return CoroutinesRoom.d(this.database, new CancellationSignal(), new UserQuery(this, query, 0), continuation);
    }

    @Override
    public final x2.g_2 getUserFlow() {
        // One query serves the flow's whole lifetime. It runs again whenever the "user" table
        // changes and is released only in UserQuery.finalize.
        RoomSQLiteQuery query = RoomSQLiteQuery.f(0, "SELECT * FROM user LIMIT 1");
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"user"}, new UserQuery(this, query, 1));
    }

    @Override
    public final Object insertUser(User user, d2.d_2 continuation) {
        return CoroutinesRoom.c(this.database, new UserWriter(this, user, 0), continuation);
    }

    @Override
    public final Object updateLastSyncTime(String userId, Instant instant, d2.d_2 continuation) {
        // SyncTimeTask takes the instant before the user id, which is the reverse of this method's
        // parameter order.
        return CoroutinesRoom.c(this.database, new SyncTimeTask(this, instant, userId, 1), continuation);
    }

    @Override
    public final Object updateToken(String authToken, String refreshToken, Instant expiresAt, d2.d_2 continuation) {
        // TokenTask takes the refresh token, then the expiry, then the auth token, so the
        // arguments are passed out of the parameter order.
        return CoroutinesRoom.c(this.database, new TokenTask(this, refreshToken, expiresAt, authToken), continuation);
    }

    @Override
    public final Object updateUser(User user, d2.d_2 continuation) {
        return CoroutinesRoom.c(this.database, new UserWriter(this, user, 1), continuation);
    }
}
