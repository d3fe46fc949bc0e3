package app.tasks;

/** The result handed to a ResultCallback; a negative code is a failure. */
public final class Result {
    public final int code;

    public Result(int code) {
        this.code = code;
    }
}
