package N;

/** Shrunk name of androidx.core's Consumer. */
public interface a_2 extends androidx.core.util.Consumer {
}
