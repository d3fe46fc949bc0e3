package Z;

/** Shrunk name of a callback with two actions, a and b. */
public interface g_2 {
    void a();

    void b();
}
