package app.tasks;

/** A listener that takes an int value. */
public interface ValueListener {
    void onValue(int value);
}
