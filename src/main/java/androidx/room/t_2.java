package androidx.room;

import androidx.sqlite.db.SupportSQLiteStatement;

/** Shrunk name of EntityInsertionAdapter; the int argument is unused. */
public abstract class t_2 extends EntityInsertionAdapter<Object> {
    public t_2(RoomDatabase database, int unused) {
        super(database);
    }

    public abstract void bind(x0.g_2 statement, Object entity);

    @Override
    protected final void bind(SupportSQLiteStatement statement, Object entity) {
        bind(new x0.g_2(statement), entity);
    }
}
