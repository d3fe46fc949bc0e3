package N1;

import dagger.internal.DoubleCheck;

/** Shrunk name of DoubleCheck: a provider that creates its value once. */
public final class a_2 {
    private a_2() {
    }

    public static c_2 a(c_2 delegate) {
        javax.inject.Provider provider = DoubleCheck.provider(delegate);
        return provider::get;
    }
}
