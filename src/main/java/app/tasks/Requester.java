package app.tasks;

/** Asks for more items through its requests. */
public abstract class Requester {
    public Requests requests;

    /** Takes a request for a number of items. */
    public interface Requests {
        void request(int count);
    }
}
