package x1;

import java.util.Collections;
import java.util.Set;

/** Shrunk immutable-set helper: k is the empty set. */
public final class v_2 {
    public static final Set k = Collections.emptySet();

    private v_2() {
    }
}
