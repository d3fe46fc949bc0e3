/*
 * Looks up a cursor column's index by name and throws when the column is missing; it only swaps
 * the argument order of Room's helper.
 */
package com.velvetor.health.companion.data.local;

import android.database.Cursor;

import androidx.room.util.CursorUtil;

/** Room's CursorUtil.getColumnIndexOrThrow, taking the column name first. */
public final class CursorColumns {
    private CursorColumns() {
    }

    public static int indexOrThrow(String name, Cursor cursor) {
        return CursorUtil.getColumnIndexOrThrow(cursor, name);
    }
}
