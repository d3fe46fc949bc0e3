/*
 * Deletes one sleep_sessions row by its sessionId through Room's delete adapter: createQuery
 * supplies the statement and bind fills its single placeholder from the entity.
 */
package app.data.converters;

import androidx.room.RoomDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velvetor.health.companion.data.models.SleepSession;

public final class SessionDeleteAdapter extends EntityDeletionOrUpdateAdapter {
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        SleepSession sleepSession = (SleepSession) entity;
        // A null id is bound as NULL, and `sessionId = NULL` is never true in SQL, so no row is
        // deleted.
        if (sleepSession.getSessionId() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, sleepSession.getSessionId());
        }
    }

    public final String createQuery() {
        return "DELETE FROM `sleep_sessions` WHERE `sessionId` = ?";
    }

    public SessionDeleteAdapter(RoomDatabase database) {
        super(database);
    }
}
