package B;

/** Shrunk name of a holder whose field b is its listener. */
public abstract class b_2 {
    public Object b;
}
