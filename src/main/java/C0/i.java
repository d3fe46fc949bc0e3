package C0;

/**
 * Shrunk name of what a CancellableRunner runs when cancelled: b a task, or else c to finish and d
 * to run.
 */
public final class i {
    public Object b;
    public Object c;
    public Object d;
}
