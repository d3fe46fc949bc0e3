/*
 * Forms the application base that owns the singleton component and injects the app once at
 * startup. The constructor creates the component manager, and onCreate gets the component from it,
 * builds a worker factory that maps the sync worker's class name to its provider, and stores that
 * factory on HealthCompanionApp before the platform's own onCreate runs.
 */
package app.di;

import android.app.Application;

import builders.ServiceCBuilder;

import com.velvetor.health.companion.HealthCompanionApp;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import javax.inject.Provider;

import work.AppWorkerFactory;

public abstract class HiltBaseApplication extends Application implements GeneratedComponentManagerHolder
{
    public boolean injected;
    public final ApplicationComponentManager componentManager;
    public HiltBaseApplication() {
        this.injected = false;
        this.componentManager = new ApplicationComponentManager(new ServiceCBuilder(this, 4));
    }
    @Override
    public final GeneratedComponentManager componentManager() {
        return this.componentManager;
    }
    @Override
    public final Object generatedComponent() {
        return this.componentManager.generatedComponent();
    }
    @Override
    public void onCreate() {
        // The flag keeps a second onCreate call from replacing the worker factory.
        if (!this.injected) {
            this.injected = true;
            final GeneratedSingletonEntryPoint entryPoint = (GeneratedSingletonEntryPoint)this.componentManager.generatedComponent();
            final HealthCompanionApp app = (HealthCompanionApp)UnsafeCasts.unsafeCast(this);
            // The entry-point type declares no fields, so reaching the provider depends on the
            // component actually being a SingletonCImpl.
            final Provider syncWorkerFactoryProvider = ((SingletonCImpl)entryPoint).syncWorkerFactoryProvider;
            // Rejects a null provider before it goes into the map.
            ImmutableMaps.checkEntryNotNull("com.velvetor.health.companion.workers.SyncWorker", syncWorkerFactoryProvider);
            app.workerFactory = new AppWorkerFactory(ImmutableMaps.create(1, new Object[] { "com.velvetor.health.companion.workers.SyncWorker", syncWorkerFactoryProvider }, null));
        }
        // Injection runs first, so workerFactory is already set when super.onCreate runs.
        super.onCreate();
    }
}
