/*
 * Collects the fragment for a new fragment component, then creates that component with the three
 * parent components this builder was made with. fragment must be called before build.
 */
package builders;

import androidx.fragment.app.Fragment;

import app.di.ActivityCImpl;
import app.di.ActivityRetainedCImpl;
import app.di.FragmentCImpl;
import app.di.SingletonCImpl;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.internal.Preconditions;

/** Builds a fragment component under the activity component that created this builder. */
public final class FragmentCBuilder implements FragmentComponentBuilder {
    public final SingletonCImpl singletonCImpl;
    public final ActivityRetainedCImpl activityRetainedCImpl;
    /**
     * The parent activity component, passed with the other two parents to each FragmentCImpl that
     * this builder makes.
     */
    public final ActivityCImpl activityCImpl;
    public Fragment fragment;

    public FragmentCBuilder(final SingletonCImpl singletonCImpl, final ActivityRetainedCImpl activityRetainedCImpl, final ActivityCImpl activityCImpl) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(final Fragment fragment) {
        // getClass dereferences the argument, so passing null throws NullPointerException at once.
        fragment.getClass();
        this.fragment = fragment;
        return this;
    }

    @Override
    public FragmentComponent build() {
        // Throws IllegalStateException naming Fragment when fragment was never set.
        Preconditions.checkBuilderRequirement(this.fragment, Fragment.class);
        return new FragmentCImpl(this.singletonCImpl, this.activityRetainedCImpl, this.activityCImpl);
    }
}
