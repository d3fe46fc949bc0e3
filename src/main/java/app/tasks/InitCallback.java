package app.tasks;

/** A callback that a DispatchTask tells the load state: b for state 1, a for any other. */
public interface InitCallback {
    void a();

    void b();
}
