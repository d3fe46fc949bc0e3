package G1;

import dagger.internal.Preconditions;

/** Shrunk name of Dagger's Preconditions. */
public final class D_2 {
    private D_2() {
    }

    public static void l(Object requirement, Class type) {
        Preconditions.checkBuilderRequirement(requirement, type);
    }
}
