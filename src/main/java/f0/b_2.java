package f0;

import java.util.Map;

/** Shrunk name of the app's worker factory. */
public final class b_2 extends work.AppWorkerFactory {
    public b_2(Map workerFactories) {
        super(workerFactories);
    }
}
