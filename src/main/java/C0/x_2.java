package C0;

/** Shrunk name of what finishes (d) before a cancellation action runs. */
public interface x_2 {
    void d();
}
