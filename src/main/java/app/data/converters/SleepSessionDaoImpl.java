/*
 * Implements SleepSessionDao on top of one Room database. The constructor wires the adapters and
 * shared statements and passes itself to them so they can reach its converters; write tasks
 * receive this DAO too, and SyncUpdateCallable reads its database and converters. Parameterized
 * reads acquire a RoomSQLiteQuery sized to their placeholder count and bind through the same
 * converters. They then hand it to a SleepSessionLoader with a number that differs per query.
 */
package app.data.converters;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;

import com.velvetor.health.companion.data.local.AppDatabase_Impl;
import com.velvetor.health.companion.data.local.RoomCoroutines;
import com.velvetor.health.companion.data.models.SleepSession;
import com.velvetor.health.companion.data.models.SyncStatus;

import java.time.Instant;
import java.util.List;

/**
 * Writes pass a task to RoomCoroutines.executeInTransaction. One-shot reads pass a SleepSessionLoader to RoomCoroutines.executeCancellable with a new
 * CancellationSignal on every call.
 */
public final class SleepSessionDaoImpl implements SleepSessionDao {
    public final AppDatabase_Impl database;
    public final SessionUserUpsertAdapter upsertAdapter;
    public final SessionDeleteAdapter deleteAdapter;
    public final SessionUserUpdateAdapter updateAdapter;
    public final SharedStatement syncStatusStatement;
    public final SharedStatement deleteAllStatement;
    public final SharedStatement deleteBeforeStatement;
    /**
     * Shared by every bind in this DAO's adapters and callables; Java sets it before the
     * constructor body runs, so it exists before they are built.
     */
    public final Converters converters = new Converters();

    public SleepSessionDaoImpl(AppDatabase_Impl appDatabase_Impl) {
        super();
        this.database = appDatabase_Impl;
        // Variant 0 on both shared adapter classes selects the sleep session queries and binds,
        // with this DAO as their dao.
        this.upsertAdapter = new SessionUserUpsertAdapter(this, appDatabase_Impl, 0);
        this.deleteAdapter = new SessionDeleteAdapter(appDatabase_Impl);
        this.updateAdapter = new SessionUserUpdateAdapter(this, appDatabase_Impl, 0);
        // Variants 0, 1 and 2 give the sync status update, delete-all and delete-before
        // statements.
        this.syncStatusStatement = new SharedStatement(appDatabase_Impl, 0);
        this.deleteAllStatement = new SharedStatement(appDatabase_Impl, 1);
        this.deleteBeforeStatement = new SharedStatement(appDatabase_Impl, 2);
    }

    public final Object deleteAll(Continuation continuation) {
        return RoomCoroutines.executeInTransaction(this.database, new DeleteAllCallable(this, 0), continuation);
    }

    public final Object deleteSession(SleepSession sleepSession, Continuation continuation) {
        // Insert, update and delete of one session share SleepSessionWriteTask and differ only by
        // the number passed: 1, 0 and 2.
        return RoomCoroutines.executeInTransaction(this.database, new SleepSessionWriteTask(this, sleepSession, 2), continuation);
    }

    public final Object deleteSessionsBefore(Instant instant, Continuation continuation) {
        // deleteSessionsBefore and insertSessions share SessionsCallable, passing 0 with an
        // Instant or 1 with a List.
        return RoomCoroutines.executeInTransaction(this.database, new SessionsCallable(this, instant, 0), continuation);
    }

    public final Flow<List<SleepSession>> getAllSessions() {
        // This is the only read that returns Flow and names sleep_sessions as the table it
        // reads. The other reads go through a continuation.
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"sleep_sessions"}, new SleepSessionLoader(this, RoomSQLiteQuery.acquire("SELECT * FROM sleep_sessions ORDER BY startTime DESC", 0), 0));
    }

    public final Object getLatestSyncedSessionTime(Continuation continuation) {
        // MAX over no matching rows still returns one row holding NULL, so with no SYNCED session
        // the loader reads a null.
        return RoomCoroutines.executeCancellable(this.database, new CancellationSignal(), new SleepSessionLoader(this, RoomSQLiteQuery.acquire("SELECT MAX(startTime) FROM sleep_sessions WHERE syncStatus = 'SYNCED'", 0), 6), continuation);
    }

    public final Object getSessionById(String sessionId, Continuation continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM sleep_sessions WHERE sessionId = ? LIMIT 1", 1);
        // A null id is bound as NULL, and `sessionId = NULL` is never true in SQL, so the lookup
        // then finds no row.
        if (sessionId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, sessionId);
        }
        return RoomCoroutines.executeCancellable(this.database, new CancellationSignal(), new SleepSessionLoader(this, query, 3), continuation);
    }

    public final Object getSessionCount(Continuation continuation) {
        return RoomCoroutines.executeCancellable(this.database, new CancellationSignal(), new SleepSessionLoader(this, RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM sleep_sessions", 0), 4), continuation);
    }

    public final Object getSessionCountByStatus(SyncStatus syncStatus, Continuation continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM sleep_sessions WHERE syncStatus = ?", 1);
        String fromSyncStatus = this.converters.fromSyncStatus(syncStatus);
        // If fromSyncStatus yields null, NULL is bound, which matches no row, so the count comes
        // out 0.
        if (fromSyncStatus == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, fromSyncStatus);
        }
        return RoomCoroutines.executeCancellable(this.database, new CancellationSignal(), new SleepSessionLoader(this, query, 5), continuation);
    }

    public final Object getSessionsAfter(Instant instant, Continuation continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM sleep_sessions WHERE startTime >= ? ORDER BY startTime DESC", 1);
        // The Instant goes through the same fromInstant the adapters use for startTime, so like
        // values are compared; a null converts to NULL and matches nothing.
        Long fromInstant = this.converters.fromInstant(instant);
        if (fromInstant == null) {
            query.bindNull(1);
        } else {
            query.bindLong(1, fromInstant.longValue());
        }
        return RoomCoroutines.executeCancellable(this.database, new CancellationSignal(), new SleepSessionLoader(this, query, 2), continuation);
    }

    public final Object getSessionsByStatus(SyncStatus syncStatus, Continuation continuation) {
        // Binds the status the same way as getSessionCountByStatus but reads the rows, newest
        // startTime first.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM sleep_sessions WHERE syncStatus = ? ORDER BY startTime DESC", 1);
        String fromSyncStatus = this.converters.fromSyncStatus(syncStatus);
        if (fromSyncStatus == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, fromSyncStatus);
        }
        return RoomCoroutines.executeCancellable(this.database, new CancellationSignal(), new SleepSessionLoader(this, query, 1), continuation);
    }

    public final Object insertSession(SleepSession sleepSession, Continuation continuation) {
        return RoomCoroutines.executeInTransaction(this.database, new SleepSessionWriteTask(this, sleepSession, 1), continuation);
    }

    public final Object insertSessions(List list, Continuation continuation) {
        return RoomCoroutines.executeInTransaction(this.database, new SessionsCallable(this, list, 1), continuation);
    }

    public final Object updateSession(SleepSession sleepSession, Continuation continuation) {
        return RoomCoroutines.executeInTransaction(this.database, new SleepSessionWriteTask(this, sleepSession, 0), continuation);
    }

    public final Object updateSyncStatus(String sessionId, SyncStatus syncStatus, Instant instant, Continuation continuation) {
        // Arguments are passed as status, instant, then session id, an order different from this
        // method's own parameters.
        return RoomCoroutines.executeInTransaction(this.database, new StatusOrTokenUpdateTask(this, syncStatus, instant, sessionId), continuation);
    }

    public final Object updateSyncStatusBulk(List list, SyncStatus syncStatus, Continuation continuation) {
        // The whole list is updated by one UPDATE with an IN list, built in SyncUpdateCallable
        // variant 0.
        return RoomCoroutines.executeInTransaction(this.database, new SyncUpdateCallable(this, list, syncStatus, 0), continuation);
    }
}
