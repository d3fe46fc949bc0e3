package androidx.room;

/** Shrunk name of RoomDatabase.Callback. */
public abstract class L_2 extends RoomDatabase.Callback {
}
