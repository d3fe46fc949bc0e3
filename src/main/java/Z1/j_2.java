package Z1;

/** Shrunk name of kotlin.Unit; a is its instance. */
public final class j_2 {
    public static final kotlin.Unit a = kotlin.Unit.INSTANCE;

    private j_2() {
    }
}
