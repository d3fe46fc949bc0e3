package androidx.room;

import androidx.sqlite.db.SupportSQLiteStatement;

/** Shrunk name of SharedSQLiteStatement; the shared statement is handed out as x0.g_2. */
public abstract class X_2 extends SharedSQLiteStatement {
    public X_2(RoomDatabase database) {
        super(database);
    }

    @Override
    public x0.g_2 acquire() {
        return new x0.g_2(super.acquire());
    }

    @Override
    public void release(SupportSQLiteStatement statement) {
        super.release(statement instanceof x0.g_2 ? ((x0.g_2) statement).getStatement() : statement);
    }
}
