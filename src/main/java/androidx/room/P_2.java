package androidx.room;

import androidx.sqlite.db.SupportSQLiteDatabase;

/** Shrunk name of RoomOpenHelper.Delegate; hands each database on as y0.c_2. */
public abstract class P_2 extends RoomOpenHelper.Delegate {
    public P_2(int version) {
        super(version);
    }

    public abstract void createAllTables(x0.a_2 db);

    public abstract void dropAllTables(x0.a_2 db);

    public abstract void onCreate(x0.a_2 db);

    public abstract void onOpen(x0.a_2 db);

    public abstract void onPostMigrate(x0.a_2 db);

    public abstract void onPreMigrate(x0.a_2 db);

    public abstract Q_2 onValidateSchema(x0.a_2 db);

    @Override
    public final void createAllTables(SupportSQLiteDatabase db) {
        createAllTables(new y0.c_2(db));
    }

    @Override
    public final void dropAllTables(SupportSQLiteDatabase db) {
        dropAllTables(new y0.c_2(db));
    }

    @Override
    public final void onCreate(SupportSQLiteDatabase db) {
        onCreate(new y0.c_2(db));
    }

    @Override
    public final void onOpen(SupportSQLiteDatabase db) {
        onOpen(new y0.c_2(db));
    }

    @Override
    public final void onPostMigrate(SupportSQLiteDatabase db) {
        onPostMigrate(new y0.c_2(db));
    }

    @Override
    public final void onPreMigrate(SupportSQLiteDatabase db) {
        onPreMigrate(new y0.c_2(db));
    }

    @Override
    public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        return onValidateSchema(new y0.c_2(db));
    }
}
