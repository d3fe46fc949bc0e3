package D;

/** Shrunk name of what receives a task's Result (A). */
public interface i {
    void A(app.tasks.Result result);
}
