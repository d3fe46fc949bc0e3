package app.tasks;

/** What receives a task's Result. */
public interface ResultHandler {
    void onResult(Result result);
}
