package u;

/** Shrunk helper: a StringBuilder that starts with the given text. */
public final class e_2 {
    private e_2() {
    }

    public static StringBuilder b(String start) {
        return new StringBuilder(start);
    }
}
