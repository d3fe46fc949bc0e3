package u2;

/** Shrunk name of a continuation that an outcome resumes. */
public interface h extends kotlin.coroutines.Continuation<Object> {
}
