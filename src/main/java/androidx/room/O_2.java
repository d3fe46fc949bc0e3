package androidx.room;

/** Shrunk name of RoomDatabase; its compiled statements come back as x0.g_2. */
public abstract class O_2 extends RoomDatabase {
    @Override
    public x0.g_2 compileStatement(String sql) {
        return new x0.g_2(super.compileStatement(sql));
    }
}
