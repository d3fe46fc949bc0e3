/*
 * Performs one user write inside an explicit Room transaction, run from UserDaoImpl through
 * RoomCoroutines.executeInTransaction. Kind 0 inserts with the DAO's insertion adapter, and any
 * other kind updates with its update adapter. Both return Unit.INSTANCE as the suspending call's
 * result.
 */
package app.data.converters;

import kotlin.Unit;

import androidx.room.RoomDatabase;

import com.velvetor.health.companion.data.models.User;

import java.util.concurrent.Callable;

public final class UserWriter implements Callable {
    public final int kind;
    public final UserDaoImpl dao;
    public final User user;

    public UserWriter(UserDaoImpl userDaoImpl, User user, int i) {
        this.kind = i;
        this.dao = userDaoImpl;
        this.user = user;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        UserDaoImpl userDaoImpl = this.dao;
        switch (this.kind) {
            case 0:
                RoomDatabase roomDatabase = userDaoImpl.database;
                roomDatabase.beginTransaction();
                try {
                    userDaoImpl.insertionAdapter.insert(this.user);
                    // The success flag must be set before endTransaction runs in finally; if the
                    // adapter throws, the flag stays unset and endTransaction rolls the write
                    // back.
                    roomDatabase.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    roomDatabase.endTransaction();
                }
            default:
                RoomDatabase updateDatabase = userDaoImpl.database;
                updateDatabase.beginTransaction();
                try {
                    userDaoImpl.updateAdapter.handle(this.user);
                    updateDatabase.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    updateDatabase.endTransaction();
                }
        }
    }
}
