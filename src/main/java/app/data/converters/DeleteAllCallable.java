package app.data.converters;

import kotlin.Unit;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

/**
 * Empties one table inside a transaction: kind 0 the sleep sessions of a SleepSessionDaoImpl, any
 * other kind the user of a UserDaoImpl.
 */
public final class DeleteAllCallable implements Callable {
    public final int kind;
    public final Object dao;

    public DeleteAllCallable(Object dao, int kind) {
        this.kind = kind;
        this.dao = dao;
    }

    @Override
    public final Object call() {
        SharedSQLiteStatement statement;
        RoomDatabase db;
        if (this.kind == 0) {
            statement = ((SleepSessionDaoImpl) this.dao).deleteAllStatement;
            db = ((SleepSessionDaoImpl) this.dao).database;
        } else {
            statement = ((UserDaoImpl) this.dao).deleteAllStatement;
            db = ((UserDaoImpl) this.dao).database;
        }
        return executeAndRelease(statement, statement.acquire(), db);
    }

    /** Runs a bound shared statement in a transaction, then releases it, even when it throws. */
    static Object executeAndRelease(SharedSQLiteStatement statement, SupportSQLiteStatement bound, RoomDatabase db) {
        try {
            db.beginTransaction();
            try {
                bound.executeUpdateDelete();
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } finally {
            statement.release(bound);
        }
        return Unit.INSTANCE;
    }
}
