package com.google.gson.internal.bind;

/** A map entry null check. */
public final class a_2 {
    private a_2() {
    }

    public static void l(Object key, Object value) {
        if (key == null) {
            throw new NullPointerException("null key in entry: null=" + value);
        } else if (value == null) {
            throw new NullPointerException("null value in entry: " + key + "=null");
        }
    }
}
