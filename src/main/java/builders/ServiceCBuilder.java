/*
 * The two paths share no state: get reads only application, while service and build read only
 * service, so each instance is used through one of them.
 */
package builders;

import android.app.Service;
import android.content.Context;

import app.di.SingletonCImpl;
import app.di.ViewCImpl;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.internal.Preconditions;

/**
 * Built with the application (kind 4), it supplies the application's singleton component; built
 * with a kind and a flag, it is the service component builder.
 */
public final class ServiceCBuilder implements ComponentSupplier, ServiceComponentBuilder {
    public final int kind;
    public final Object application;
    public Service service;

    public ServiceCBuilder(final Object application, final int kind) {
        this.kind = kind;
        this.application = application;
    }

    /**
     * This constructor leaves application null, so an instance made this way serves only the
     * service builder path.
     */
    public ServiceCBuilder(final int kind, final boolean unused) {
        this.kind = kind;
        this.application = null;
    }

    @Override
    public Object get() {
        // Each call creates a new SingletonCImpl; application must be a Context, or the cast
        // throws ClassCastException.
        return new SingletonCImpl(new ApplicationContextModule((Context) this.application));
    }

    @Override
    public ServiceCBuilder service(final Service service) {
        service.getClass();
        this.service = service;
        return this;
    }

    @Override
    public ServiceComponent build() {
        // Throws IllegalStateException naming Service when service was never called, so service
        // must come before build.
        Preconditions.checkBuilderRequirement(this.service, Service.class);
        return new ViewCImpl();
    }
}
