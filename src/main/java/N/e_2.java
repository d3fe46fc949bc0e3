package N;

/** Shrunk name of a precondition helper: d rejects a null value with the given message. */
public final class e_2 {
    private e_2() {
    }

    public static Object d(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
