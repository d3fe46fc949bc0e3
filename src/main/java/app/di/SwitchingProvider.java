/*
 * Creates the app's dependencies from one Provider class, with kind and id choosing the object
 * built on each get. Singleton ids build services from the application context and from other
 * providers held on SingletonCImpl: ids 2 and 3 go through the database of id 1, and ids 6, 9 and
 * 10 through the providers of their own dependencies. View model ids draw on the same singleton
 * providers. An id with no case throws AssertionError carrying the id.
 */
package app.di;

import android.content.Context;

import androidx.room.Room;

import app.auth.FirestoreSyncManager;
import app.auth2.AuthManager;
import app.auth2.SyncPreferences;
import app.data.converters.SleepSessionDao;
import app.data.converters.UserDao;
import app.health.HealthConnectManager;
import app.health.SleepDataReader;
import app.mainui.MainViewModel;
import app.ui.login.LoginViewModel;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.velvetor.health.companion.data.local.AppDatabase;
import com.velvetor.health.companion.workers.SyncWorker;

import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;

import javax.inject.Provider;

import sync.SyncScheduler;
import work.WorkerAssistedFactory;

/**
 * Kind 0 gives the singletons by id (0 the SyncWorker assisted factory, 1 to 10 the app's
 * services); kind 1 gives the view models (0 LoginViewModel, 1 MainViewModel).
 */
public final class SwitchingProvider implements Provider {
    public final SingletonCImpl singletonCImpl;
    public final int id;
    public final int kind;

    public SwitchingProvider(final SingletonCImpl singletonCImpl, final int id, final int kind) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
        this.kind = kind;
    }

    @Override
    public Object get() {
        // Any kind other than 0 is treated as a view model request.
        return this.kind == 0 ? singleton() : viewModel();
    }

    private Context context() {
        // The context comes from the ApplicationContextModule held by SingletonCImpl, so every id
        // that needs a context gets the one that module was built with.
        return ApplicationContextModule_ProvideContextFactory.provideContext(this.singletonCImpl.applicationContextModule);
    }

    // Each id reads the fields that SingletonCImpl fills with the providers of the ids it needs.
    private Object singleton() {
        final SingletonCImpl s = this.singletonCImpl;
        switch (this.id) {
            case 0:
                // The dependencies are read from their providers inside the lambda, each time a
                // worker is created, not when this factory is returned.
                return (WorkerAssistedFactory<SyncWorker>) (context, parameters) -> new SyncWorker(context, parameters,
                        (HealthConnectManager) s.healthConnectManagerProvider.get(),
                        (SleepDataReader) s.sleepDataReaderProvider.get(),
                        (SleepSessionDao) s.sleepSessionDaoProvider.get(),
                        (FirestoreSyncManager) s.firestoreSyncManagerProvider.get(),
                        (SyncPreferences) s.syncPreferencesProvider.get());
            case 1:
                // Each get on this id builds a new database on the file health_companion.db; ids 2
                // and 3 reach the database through appDatabaseProvider rather than this case.
                return Room.databaseBuilder(context(), AppDatabase.class, "health_companion.db").build();
            case 2:
                return ((AppDatabase) s.appDatabaseProvider.get()).sleepSessionDao();
            case 3:
                return ((AppDatabase) s.appDatabaseProvider.get()).userDao();
            case 4:
                return new SyncPreferences(context());
            case 5:
                return new HealthConnectManager(context());
            case 6:
                return new SleepDataReader((HealthConnectManager) s.healthConnectManagerProvider.get());
            case 7:
                return FirebaseFirestore.getInstance();
            case 8:
                return FirebaseAuth.getInstance();
            case 9:
                return new FirestoreSyncManager((FirebaseFirestore) s.firebaseFirestoreProvider.get(),
                        (FirebaseAuth) s.firebaseAuthProvider.get(),
                        (SyncPreferences) s.syncPreferencesProvider.get());
            case 10:
                return new AuthManager(context(), (UserDao) s.userDaoProvider.get(),
                        (SyncPreferences) s.syncPreferencesProvider.get());
            default:
                // The error carries the id; for example, new SwitchingProvider(s, 11, 0).get()
                // throws AssertionError with 11.
                throw new AssertionError(this.id);
        }
    }

    private Object viewModel() {
        final SingletonCImpl s = this.singletonCImpl;
        switch (this.id) {
            case 0:
                return new LoginViewModel((HealthConnectManager) s.healthConnectManagerProvider.get(),
                        (SyncPreferences) s.syncPreferencesProvider.get());
            case 1:
                // SyncScheduler is built here from the context instead of being taken from a
                // provider, so each MainViewModel gets its own.
                return new MainViewModel((HealthConnectManager) s.healthConnectManagerProvider.get(),
                        (SleepDataReader) s.sleepDataReaderProvider.get(),
                        (SleepSessionDao) s.sleepSessionDaoProvider.get(),
                        (SyncPreferences) s.syncPreferencesProvider.get(),
                        (FirestoreSyncManager) s.firestoreSyncManagerProvider.get(), new SyncScheduler(context()));
            default:
                throw new AssertionError(this.id);
        }
    }
}
