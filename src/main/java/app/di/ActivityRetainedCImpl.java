/*
 * Serves as the component that outlives single activity instances, creating activity components
 * over the same singleton parent and exposing one retained lifecycle.
 */
package app.di;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class ActivityRetainedCImpl extends ActivityRetainedCBase
{
    public final ActivityRetainedCImpl activityRetainedCImpl;
    public final SingletonCImpl singletonCImpl;
    public final Provider activityRetainedLifecycleProvider;
    public ActivityRetainedCImpl(final SingletonCImpl singletonCImpl) {
        this.activityRetainedCImpl = this;
        this.singletonCImpl = singletonCImpl;
        // DoubleCheck keeps the first lifecycle it gets, so every getActivityRetainedLifecycle
        // call on this component returns that same object.
        this.activityRetainedLifecycleProvider = DoubleCheck.provider(new ActivityRetainedLifecycleProvider());
    }
    @Override
    public final ActivityComponentBuilder activityComponentBuilder() {
        // Each call gives a new builder tied to this retained component.
        return new ActivityCBuilder(0, this.singletonCImpl, this.activityRetainedCImpl);
    }
    @Override
    public final ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        return (ActivityRetainedLifecycle)this.activityRetainedLifecycleProvider.get();
    }
}
