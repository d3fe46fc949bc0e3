/*
 * Exposes to Hilt's view-model factory the view models it can create, keyed by class name; no
 * assisted view models are registered.
 */
package app.di;

import dagger.internal.LazyClassKeyMap;

import java.util.Collections;
import java.util.Map;

public final class ViewModelCImpl extends ViewModelCBase
{
    public SwitchingProvider loginViewModelProvider;
    public SwitchingProvider mainViewModelProvider;
    @Override
    public final Map getHiltViewModelAssistedMap() {
        return Collections.EMPTY_MAP;
    }
    @Override
    public final Map getHiltViewModelMap() {
        // Keys match ActivityCImpl.getViewModelKeys; the providers are set by
        // ViewModelCBuilder.build.
        return LazyClassKeyMap.of(ImmutableMaps.create(2, new Object[] { "app.ui.login.LoginViewModel", this.loginViewModelProvider, "app.mainui.MainViewModel", this.mainViewModelProvider }, null));
    }
}
