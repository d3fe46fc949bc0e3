package com.google.gson.internal.bind;

import android.database.Cursor;

import androidx.room.util.CursorUtil;

/** Shrunk helpers: a column lookup, a map entry null check and an argument check. */
public final class a_2 {
    private a_2() {
    }

    public static int G(String name, Cursor cursor) {
        return CursorUtil.getColumnIndexOrThrow(cursor, name);
    }

    public static void l(Object key, Object value) {
        if (key == null) {
            throw new NullPointerException("null key in entry: null=" + value);
        } else if (value == null) {
            throw new NullPointerException("null value in entry: " + key + "=null");
        }
    }

    public static void j(boolean condition, String message) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }
}
