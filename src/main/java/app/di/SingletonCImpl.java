/*
 * Holds the application-wide graph as one Provider field per service, from the database and its
 * DAOs to Health Connect, Firestore, Firebase Auth, sync preferences and the auth manager. The
 * constructor binds each field to a SwitchingProvider that carries this component, so building one
 * service can reach the other fields. Ten of the eleven providers are DoubleCheck-wrapped and keep
 * one instance apiece; the sync worker factory sits in a single-check holder instead.
 * HiltBaseApplication and ActivityCImpl read these fields directly.
 */
package app.di;

import builders.ServiceCBuilder;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.internal.DoubleCheck;

import java.util.Collections;
import java.util.Set;

import javax.inject.Provider;

import retained.ActivityRetainedCBuilder;

public final class SingletonCImpl extends SingletonCBase
{
    /**
     * Passed to child builders so that retained components share these providers.
     */
    public final SingletonCImpl singletonCImpl;
    public final Provider appDatabaseProvider;
    public final Provider userDaoProvider;
    public final Provider sleepSessionDaoProvider;
    public final Provider healthConnectManagerProvider;
    public final Provider sleepDataReaderProvider;
    public final Provider firebaseFirestoreProvider;
    public final Provider syncPreferencesProvider;
    public final Provider syncWorkerFactoryProvider;
    public final Provider firestoreSyncManagerProvider;
    public final Provider firebaseAuthProvider;
    public final Provider authManagerProvider;
    public final ApplicationContextModule applicationContextModule;
    public SingletonCImpl(final ApplicationContextModule applicationContextModule) {
        this.singletonCImpl = this;
        // The second SwitchingProvider argument is a distinct id per field, 0 through 10, and does
        // not follow the field order; SwitchingProvider tells what each id provides.
        this.appDatabaseProvider = DoubleCheck.provider(new SwitchingProvider(this, 1, 0));
        this.userDaoProvider = DoubleCheck.provider(new SwitchingProvider(this, 3, 0));
        this.sleepSessionDaoProvider = DoubleCheck.provider(new SwitchingProvider(this, 2, 0));
        this.healthConnectManagerProvider = DoubleCheck.provider(new SwitchingProvider(this, 5, 0));
        this.sleepDataReaderProvider = DoubleCheck.provider(new SwitchingProvider(this, 6, 0));
        this.firebaseFirestoreProvider = DoubleCheck.provider(new SwitchingProvider(this, 7, 0));
        this.syncPreferencesProvider = DoubleCheck.provider(new SwitchingProvider(this, 4, 0));
        // single-check holder built by hand: the delegate plus the shared uninitialized marker
        final SwitchingProvider syncWorkerSwitch = new SwitchingProvider(this, 0, 0);
        final SingleCheckProvider singleCheck = new SingleCheckProvider();
        singleCheck.instance = SingleCheckProvider.UNINITIALIZED;
        singleCheck.delegate = syncWorkerSwitch;
        this.syncWorkerFactoryProvider = singleCheck;
        this.firestoreSyncManagerProvider = DoubleCheck.provider(new SwitchingProvider(this, 9, 0));
        this.firebaseAuthProvider = DoubleCheck.provider(new SwitchingProvider(this, 8, 0));
        this.authManagerProvider = DoubleCheck.provider(new SwitchingProvider(this, 10, 0));
        this.applicationContextModule = applicationContextModule;
    }
    @Override
    public final Set getDisableFragmentGetContextFix() {
        // Returns an empty set, so this component adds no value to the fragment context-fix flag.
        return Collections.EMPTY_SET;
    }
    @Override
    public final ActivityRetainedComponentBuilder retainedComponentBuilder() {
        // Each call returns a new builder over this same component, so every retained component
        // shares the singleton providers.
        return new ActivityRetainedCBuilder(this.singletonCImpl, 2);
    }
    @Override
    public final ServiceComponentBuilder serviceComponentBuilder() {
        // The service builder is given no reference to this component.
        return new ServiceCBuilder(3, false);
    }
}
