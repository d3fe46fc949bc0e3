package app.concurrent;

/** What finishes (d) before a cancellation action runs. */
public interface Finishable {
    void d();
}
