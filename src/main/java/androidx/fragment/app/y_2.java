package androidx.fragment.app;

/** Shrunk name of a fragment task run on cancellation. */
public interface y_2 extends Runnable {
}
