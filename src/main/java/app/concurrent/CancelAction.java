package app.concurrent;

/**
 * What a CancellableRunner runs when cancelled: the Runnable b if it is set, or else the
 * Finishable c and then the Runnable d.
 */
public final class CancelAction {
    public Object b;
    public Object c;
    public Object d;
}
