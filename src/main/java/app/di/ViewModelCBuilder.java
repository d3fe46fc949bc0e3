/*
 * Builds the per-view-model component. Hilt sets a SavedStateHandle and a ViewModelLifecycle;
 * build then checks that both are present and returns a ViewModelCImpl whose two providers are
 * bound to the singleton component.
 */
package app.di;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.internal.Preconditions;

public final class ViewModelCBuilder implements ViewModelComponentBuilder
{
    public ViewModelLifecycle viewModelLifecycle;
    public SavedStateHandle savedStateHandle;
    public final SingletonCImpl singletonCImpl;
    /**
     * Only the singleton parent is kept, since it is the only one build passes on.
     */
    public ViewModelCBuilder(final SingletonCImpl singletonCImpl, final ActivityRetainedCImpl activityRetainedCImpl) {
        this.singletonCImpl = singletonCImpl;
    }
    @Override
    public final ViewModelComponent build() {
        // Build fails if either setter was skipped.
        Preconditions.checkBuilderRequirement(this.savedStateHandle, SavedStateHandle.class);
        Preconditions.checkBuilderRequirement(this.viewModelLifecycle, ViewModelLifecycle.class);
        final ViewModelCImpl viewModelCImpl = new ViewModelCImpl();
        // Both view-model providers pass 1 as the third argument, while the singleton fields pass
        // 0, so ids 0 and 1 here stay apart from SingletonCImpl's own ids 0 and 1.
        viewModelCImpl.loginViewModelProvider = new SwitchingProvider(this.singletonCImpl, 0, 1);
        viewModelCImpl.mainViewModelProvider = new SwitchingProvider(this.singletonCImpl, 1, 1);
        return viewModelCImpl;
    }
    @Override
    public final ViewModelComponentBuilder savedStateHandle(final SavedStateHandle savedStateHandle) {
        // getClass makes a null argument throw at once.
        savedStateHandle.getClass();
        this.savedStateHandle = savedStateHandle;
        return this;
    }
    @Override
    public final ViewModelComponentBuilder viewModelLifecycle(final ViewModelLifecycle viewModelLifecycle) {
        viewModelLifecycle.getClass();
        this.viewModelLifecycle = viewModelLifecycle;
        return this;
    }
}
