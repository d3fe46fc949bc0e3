package N1;

/**
 * Single-check provider: a is the delegate, b the instance, c the marker of an instance not yet
 * created.
 */
public final class d_2 implements javax.inject.Provider {
    public static final Object c = new Object();
    public volatile javax.inject.Provider a;
    public volatile Object b;

    @Override
    public Object get() {
        Object instance = this.b;
        if (instance == c) {
            javax.inject.Provider delegate = this.a;
            if (delegate == null) {
                return this.b;
            }
            instance = delegate.get();
            this.b = instance;
            this.a = null;
        }
        return instance;
    }
}
