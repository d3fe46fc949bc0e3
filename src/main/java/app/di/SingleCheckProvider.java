package app.di;

import javax.inject.Provider;

/**
 * Single-check provider: asks its delegate once and then keeps the instance, dropping the delegate.
 * A new one starts with instance set to UNINITIALIZED.
 */
public final class SingleCheckProvider implements Provider {
    public static final Object UNINITIALIZED = new Object();
    public volatile Provider delegate;
    public volatile Object instance;

    @Override
    public Object get() {
        Object instance = this.instance;
        if (instance == UNINITIALIZED) {
            Provider delegate = this.delegate;
            if (delegate == null) {
                return this.instance;
            }
            instance = delegate.get();
            this.instance = instance;
            this.delegate = null;
        }
        return instance;
    }
}
