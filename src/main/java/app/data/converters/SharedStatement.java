package app.data.converters;

import androidx.room.O_2;
import androidx.room.X_2;

/**
 * Six fixed statements chosen by variant. Values 0 to 4 map as listed, and any other value gives
 * the lastSyncAt update. SleepSessionDaoImpl uses variants 0, 1 and 2.
 */
public final class SharedStatement extends X_2 {
    public final int variant;

    public SharedStatement(O_2 database, int i) {
        super(database);
        this.variant = i;
    }

    public final String createQuery() {
        switch (this.variant) {
            case 0:
                return "UPDATE sleep_sessions SET syncStatus = ?, syncTimestamp = ? WHERE sessionId = ?";
            case 1:
                return "DELETE FROM sleep_sessions";
            case 2:
                // A strict `<` leaves a session starting exactly at the cutoff in place.
                return "DELETE FROM sleep_sessions WHERE startTime < ?";
            case 3:
                return "DELETE FROM user";
            case 4:
                return "UPDATE user SET authToken = ?, tokenExpiresAt = ? WHERE userId = ?";
            default:
                return "UPDATE user SET lastSyncAt = ? WHERE userId = ?";
        }
    }
}
