/*
 * Collects the activity for a new activity component, then creates that component with the
 * singleton and retained parents given at construction.
 */
package app.di;

import android.app.Activity;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.internal.Preconditions;

/**
 * Builds the activity component under its singleton and retained parents; kind is fixed at 0.
 */
public final class ActivityCBuilder implements ActivityComponentBuilder {
    public final int kind;
    public final SingletonCImpl singletonCImpl;
    public final ActivityRetainedCImpl activityRetainedCImpl;
    public Activity activity;

    public ActivityCBuilder(final int kind, final SingletonCImpl singletonCImpl, final ActivityRetainedCImpl activityRetainedCImpl) {
        this.kind = kind;
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(final Activity activity) {
        // getClass dereferences the argument, so a null activity throws NullPointerException here
        // rather than at build.
        activity.getClass();
        this.activity = activity;
        return this;
    }

    @Override
    public ActivityComponent build() {
        // Throws IllegalStateException naming Activity when activity was never called, so activity
        // must come before build.
        Preconditions.checkBuilderRequirement(this.activity, Activity.class);
        return new ActivityCImpl(this.singletonCImpl, this.activityRetainedCImpl);
    }
}
