package app.data.converters;

import androidx.room.O_2;
import androidx.room.X_2;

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
        X_2 statement;
        O_2 db;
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
    static Object executeAndRelease(X_2 statement, x0.g_2 bound, O_2 db) {
        try {
            db.beginTransaction();
            try {
                bound.l();
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } finally {
            statement.release(bound);
        }
        return Z1.j_2.a;
    }
}
