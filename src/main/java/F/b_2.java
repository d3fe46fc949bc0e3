package F;

/** Shrunk name of a listener that takes an int value (i). */
public interface b_2 {
    void i(int value);
}
