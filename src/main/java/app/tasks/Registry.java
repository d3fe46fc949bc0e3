package app.tasks;

/** The callbacks waiting on a key, guarded by LOCK. */
public final class Registry {
    public static final Object LOCK = new Object();
    public static final s.j_2 pending = new s.j_2();

    private Registry() {
    }
}
