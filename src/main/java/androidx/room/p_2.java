package androidx.room;

import android.os.CancellationSignal;

import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/** Shrunk name of CoroutinesRoom. */
public final class p_2 {
    private p_2() {
    }

    /** Runs a write in a transaction. */
    public static Object c(RoomDatabase db, Callable callable, Continuation continuation) {
        return CoroutinesRoom.execute(db, true, callable, continuation);
    }

    /** Runs a read that the signal can cancel. */
    public static Object d(RoomDatabase db, CancellationSignal signal, Callable callable, Continuation continuation) {
        return CoroutinesRoom.execute(db, false, signal, callable, continuation);
    }

    /** A flow that runs the query again whenever one of the tables changes. */
    public static Flow a(RoomDatabase db, boolean inTransaction, String[] tables, Callable callable) {
        return CoroutinesRoom.createFlow(db, inTransaction, tables, callable);
    }
}
