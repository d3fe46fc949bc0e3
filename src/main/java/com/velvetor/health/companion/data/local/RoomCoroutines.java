package com.velvetor.health.companion.data.local;

import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/** CoroutinesRoom.execute in the two forms the DAOs use. */
public final class RoomCoroutines {
    private RoomCoroutines() {
    }

    /** Runs a write in a transaction. */
    public static Object executeInTransaction(RoomDatabase db, Callable callable, Continuation continuation) {
        return CoroutinesRoom.execute(db, true, callable, continuation);
    }

    /** Runs a read that the signal can cancel. */
    public static Object executeCancellable(RoomDatabase db, CancellationSignal signal, Callable callable, Continuation continuation) {
        return CoroutinesRoom.execute(db, false, signal, callable, continuation);
    }
}
