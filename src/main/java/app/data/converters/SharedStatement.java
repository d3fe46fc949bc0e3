/*
 * Holds six fixed SQL texts for Room's shared, reusable statements, picked by variant: 0 to 2 act
 * on sleep_sessions and 3 to 5 on user. Callers bind the ? placeholders in the order they appear
 * in the text.
 */
package app.data.converters;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class SharedStatement extends SharedSQLiteStatement {
    /**
     * Any value other than 0 to 4 yields the lastSyncAt update.
     */
    public final int variant;

    public SharedStatement(RoomDatabase database, int variant) {
        super(database);
        this.variant = variant;
    }

    public final String createQuery() {
        switch (this.variant) {
            case 0:
                return "UPDATE sleep_sessions SET syncStatus = ?, syncTimestamp = ? WHERE sessionId = ?";
            case 1:
                // Variants 1 and 3 clear a whole table and take no arguments.
                return "DELETE FROM sleep_sessions";
            case 2:
                // Strictly less than, so a session starting exactly at the cutoff is kept.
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
