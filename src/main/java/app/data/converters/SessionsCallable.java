/*
 * Wraps one write on the sleep session table as a Callable that returns Unit.INSTANCE once its
 * transaction commits. The DAO supplies the database, the converters and either the delete
 * statement or the upsert adapter, and kind picks which of them is used.
 */
package app.data.converters;

import kotlin.Unit;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.time.Instant;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Kind 0 deletes the sessions that start before the given instant; any other kind inserts the
 * given list of sessions, replacing those with the same sessionId. Each runs in one transaction.
 */
public final class SessionsCallable implements Callable {
    public final int kind;
    public final SleepSessionDaoImpl dao;
    /**
     * Holds an Instant for kind 0 and a List of sessions for any other kind; call casts it to
     * match, so a mismatch throws ClassCastException.
     */
    public final Object argument;

    public SessionsCallable(SleepSessionDaoImpl dao, Object argument, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.argument = argument;
    }

    @Override
    public final Object call() {
        RoomDatabase db = this.dao.database;
        switch (this.kind) {
            case 0: {
                SupportSQLiteStatement bound = this.dao.deleteBeforeStatement.acquire();
                Long before = this.dao.converters.fromInstant((Instant) this.argument);
                // fromInstant can return null, and bindLong takes a primitive, so a null would
                // fail on unboxing; NULL is bound instead.
                if (before == null) {
                    bound.bindNull(1);
                } else {
                    bound.bindLong(1, before);
                }
                // The shared helper opens and closes the transaction and releases the bound
                // statement afterwards, even when the delete throws.
                return DeleteAllCallable.executeAndRelease(this.dao.deleteBeforeStatement, bound, db);
            }
            default: {
                db.beginTransaction();
                try {
                    this.dao.upsertAdapter.insert((List) this.argument);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
