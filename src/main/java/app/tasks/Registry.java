package app.tasks;

import androidx.collection.SimpleArrayMap;

/** The callbacks waiting on a key, guarded by LOCK. */
public final class Registry {
    public static final Object LOCK = new Object();
    public static final SimpleArrayMap pending = new SimpleArrayMap();

    private Registry() {
    }
}
