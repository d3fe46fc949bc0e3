package N1;

/** Shrunk name of Dagger's Provider. */
public interface c_2 extends javax.inject.Provider {
}
