/*
 * Builds an activity-retained component from the singleton component. Callers set the saved-state
 * handle holder first and then call build. Build refuses to run until that holder is set, though
 * only the singleton component is handed to the new component.
 */
package retained;

import app.di.ActivityRetainedCImpl;
import app.di.SingletonCImpl;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.internal.Preconditions;

/** Builds the retained component of one activity; the int argument is unused. */
public final class ActivityRetainedCBuilder implements ActivityRetainedComponentBuilder {
    public final SingletonCImpl singletonCImpl;
    public SavedStateHandleHolder savedStateHandleHolder;

    public ActivityRetainedCBuilder(final SingletonCImpl singletonCImpl, final int unused) {
        this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(final SavedStateHandleHolder savedStateHandleHolder) {
        // Calling getClass on the argument throws NullPointerException for a null holder, so a
        // null fails here rather than later in build.
        savedStateHandleHolder.getClass();
        this.savedStateHandleHolder = savedStateHandleHolder;
        return this;
    }

    @Override
    public ActivityRetainedComponent build() {
        // Dagger's check throws IllegalStateException while the holder is still null. The holder
        // is only checked and is not passed on.
        Preconditions.checkBuilderRequirement(this.savedStateHandleHolder, SavedStateHandleHolder.class);
        return new ActivityRetainedCImpl(this.singletonCImpl);
    }
}
