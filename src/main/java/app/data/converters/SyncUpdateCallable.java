/*
 * Runs a single write inside a transaction as a Callable, with its meaning picked by variant.
 * Variant 0 uses a SleepSessionDaoImpl: it builds an UPDATE whose IN list has one placeholder per
 * id, binds the status first and the ids after, and runs it. Other variants use a UserDaoImpl's
 * shared lastSync statement, binding the time and then the user id, and release the statement
 * afterwards. Both return Unit after the transaction ends.
 */
package app.data.converters;

import kotlin.Unit;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velvetor.health.companion.data.models.SyncStatus;

import java.time.Instant;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

// Variant 0 sets the sync status of several sleep sessions; any other variant updates a user's last sync time.
public final class SyncUpdateCallable implements Callable {
    public final int variant;
    public final Object dao;
    /**
     * Variant 0: the list of session ids. Otherwise: the Instant stored as lastSyncAt.
     */
    public final Object firstArg;
    /**
     * Variant 0: the SyncStatus to set. Otherwise: the user id String.
     */
    public final Object secondArg;

    public SyncUpdateCallable(Object dao, Object obj, Object obj2, int variant) {
        this.variant = variant;
        this.dao = dao;
        this.firstArg = obj;
        this.secondArg = obj2;
    }

    public final Object call() {
        SupportSQLiteStatement statement;
        RoomDatabase database;
        switch (this.variant) {
            case 0:
                // Compiled fresh on each call rather than shared, because the number of
                // placeholders depends on the list size.
                StringBuilder builder = new StringBuilder("UPDATE sleep_sessions SET syncStatus = ? WHERE sessionId IN (");
                List list = (List) this.firstArg;
                // one placeholder per session id
                StringUtil.appendPlaceholders(builder, list.size());
                builder.append(")");
                statement = ((SleepSessionDaoImpl) this.dao).database.compileStatement(builder.toString());
                String fromSyncStatus = ((SleepSessionDaoImpl) this.dao).converters.fromSyncStatus((SyncStatus) this.secondArg);
                if (fromSyncStatus == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, fromSyncStatus);
                }
                // Position 1 holds the status, so ids start at 2; e.g. ids a, b, c give "IN
                // (?,?,?)" and bind at 2, 3 and 4, while an empty list binds no ids and leaves "IN
                // ()".
                int i = 2;
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    String sessionId = (String) it.next();
                    if (sessionId == null) {
                        statement.bindNull(i);
                    } else {
                        statement.bindString(i, sessionId);
                    }
                    i++;
                }
                database = ((SleepSessionDaoImpl) this.dao).database;
                database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    // Marking success before endTransaction commits the change; if
                    // executeUpdateDelete throws, this line is skipped and endTransaction rolls
                    // back.
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return Unit.INSTANCE;
            default:
                SharedSQLiteStatement lastSyncStatement = ((UserDaoImpl) this.dao).lastSyncStatement;
                database = ((UserDaoImpl) this.dao).database;
                statement = lastSyncStatement.acquire();
                Long fromInstant = ((UserDaoImpl) this.dao).converters.fromInstant((Instant) this.firstArg);
                if (fromInstant == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, fromInstant.longValue());
                }
                if (this.secondArg == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, (String) this.secondArg);
                }
                try {
                    database.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    // The outer finally returns the shared statement even when the update or
                    // transaction throws, so later callers can acquire it again.
                    lastSyncStatement.release(statement);
                }
                return Unit.INSTANCE;
        }
    }
}
