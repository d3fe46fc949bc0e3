package app.data.converters;

import androidx.room.O_2;
import androidx.room.s_2;

import com.velvetor.health.companion.data.models.SleepSession;

/**
 * Deletes one session by sessionId. Only the key is bound, so the other fields of the passed
 * SleepSession do not affect which row is removed.
 */
public final class SessionDeleteAdapter extends s_2 {
    public final void bind(x0.g_2 statement, Object obj) {
        SleepSession sleepSession = (SleepSession) obj;
        if (sleepSession.getSessionId() == null) {
            statement.n(1);
        } else {
            statement.k(1, sleepSession.getSessionId());
        }
    }

    public final String createQuery() {
        return "DELETE FROM `sleep_sessions` WHERE `sessionId` = ?";
    }

    public SessionDeleteAdapter(O_2 database) {
        super(database);
    }
}
