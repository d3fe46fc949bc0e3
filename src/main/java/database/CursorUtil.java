package database;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteQuery;

/** Room's DBUtil.query under another name; d2.g_2.M is the same call. */
public final class CursorUtil {
    private CursorUtil() {
    }

    public static Cursor query(RoomDatabase db, SupportSQLiteQuery query, boolean maybeCopy) {
        return d2.g_2.M(db, query, maybeCopy);
    }
}
