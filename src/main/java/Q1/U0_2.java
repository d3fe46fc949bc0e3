package Q1;

/** Shrunk name of a requester whose field f takes requests for more items. */
public abstract class U0_2 {
    public Requests f;

    /** Takes a request for a number of items. */
    public interface Requests {
        void request(int count);
    }
}
