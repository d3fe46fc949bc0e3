/*
 * Serves as the fragment-level component, keeping only a link to its parent activity component.
 */
package app.di;

import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public final class FragmentCImpl extends FragmentCBase
{
    public final ActivityCImpl activityCImpl;
    public FragmentCImpl(final SingletonCImpl singletonCImpl, final ActivityRetainedCImpl activityRetainedCImpl, final ActivityCImpl activityCImpl) {
        this.activityCImpl = activityCImpl;
    }
    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Delegating to the activity gives fragments the same view-model key set and builder
        // wiring as their activity.
        return this.activityCImpl.getHiltInternalFactoryFactory();
    }
    @Override
    public final ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
        // Returns a new builder on each call; a view must be set on it before build.
        return new ViewCBuilder();
    }
}
