package x1;

/** Shrunk class whose static int is read only to initialise the class. */
public final class m_2 {
    public static final int c = 0;

    private m_2() {
    }
}
