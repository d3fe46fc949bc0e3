/*
 * Serves as the per-activity Hilt component. It injects four activities, hands out builders for
 * fragment, view and view-model components, and lists which view models exist. It holds no
 * bindings of its own: each injection reads a provider on the shared SingletonCImpl, and those
 * providers are DoubleCheck-wrapped, so every activity receives the same AuthManager,
 * HealthConnectManager or SyncPreferences instance.
 */
package app.di;

import app.auth2.AuthManager;
import app.auth2.SyncPreferences;
import app.health.HealthConnectManager;

import builders.FragmentCBuilder;

import com.velvetor.health.companion.ui.login.LoginActivity;
import com.velvetor.health.companion.ui.main.MainActivity;
import com.velvetor.health.companion.ui.permissions.PermissionsActivity;
import com.velvetor.health.companion.ui.settings.SettingsActivity;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.internal.LazyClassKeyMap;

import java.util.Map;

public final class ActivityCImpl extends ActivityCBase
{
    public final ActivityCImpl activityCImpl;
    public final SingletonCImpl singletonCImpl;
    public final ActivityRetainedCImpl activityRetainedCImpl;
    public ActivityCImpl(final SingletonCImpl singletonCImpl, final ActivityRetainedCImpl activityRetainedCImpl) {
        // Kept as a field so child builders can be handed this component alongside its parents.
        activityCImpl = this;
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
    }
    @Override
    public final FragmentComponentBuilder fragmentComponentBuilder() {
        // Fragment components receive all three levels of the graph: singleton, retained and
        // activity.
        return new FragmentCBuilder(this.singletonCImpl, this.activityRetainedCImpl, this.activityCImpl);
    }
    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Pairs the key set from getViewModelKeys with a fresh ViewModelCBuilder; the view models
        // themselves come from the component that builder makes.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(this.getViewModelKeys(), new ViewModelCBuilder(this.singletonCImpl, this.activityRetainedCImpl));
    }
    @Override
    public final ViewModelComponentBuilder getViewModelComponentBuilder() {
        return new ViewModelCBuilder(this.singletonCImpl, this.activityRetainedCImpl);
    }
    @Override
    public final Map getViewModelKeys() {
        // Every value is TRUE, so the map only records which class names count as Hilt view
        // models; the names match the keys in ViewModelCImpl.getHiltViewModelMap.
        return LazyClassKeyMap.of(ImmutableMaps.create(2, new Object[] { "app.ui.login.LoginViewModel", Boolean.TRUE, "app.mainui.MainViewModel", Boolean.TRUE }, null));
    }
    @Override
    public final ViewComponentBuilder viewComponentBuilder() {
        // The view builder takes no parents, so a view component gets nothing from this graph.
        return new ViewCBuilder();
    }
    @Override
    public final void injectLoginActivity(final LoginActivity activity) {
        // LoginActivity and MainActivity read the same cached AuthManager from the singleton
        // provider.
        activity.authManager = (AuthManager) this.singletonCImpl.authManagerProvider.get();
    }
    @Override
    public final void injectMainActivity(final MainActivity activity) {
        activity.authManager = (AuthManager) this.singletonCImpl.authManagerProvider.get();
    }
    @Override
    public final void injectPermissionsActivity(final PermissionsActivity activity) {
        activity.healthConnectManager = (HealthConnectManager) this.singletonCImpl.healthConnectManagerProvider.get();
    }
    @Override
    public final void injectSettingsActivity(final SettingsActivity activity) {
        activity.preferences = (SyncPreferences) this.singletonCImpl.syncPreferencesProvider.get();
    }
}
