package androidx.room;

import androidx.sqlite.db.SupportSQLiteStatement;

/** Shrunk name of EntityDeletionOrUpdateAdapter. */
public abstract class s_2 extends EntityDeletionOrUpdateAdapter<Object> {
    public s_2(RoomDatabase database) {
        super(database);
    }

    public abstract void bind(x0.g_2 statement, Object entity);

    @Override
    protected final void bind(SupportSQLiteStatement statement, Object entity) {
        bind(new x0.g_2(statement), entity);
    }
}
