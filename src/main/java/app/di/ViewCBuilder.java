/*
 * Builds view components for both plain views and fragment-bound views; a view must be set before
 * build is called.
 */
package app.di;

import android.view.View;

import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.internal.Preconditions;

public final class ViewCBuilder implements ViewComponentBuilder, ViewWithFragmentComponentBuilder
{
    public View view;
    // one method serves both builder interfaces through its covariant return type
    @Override
    public ViewCImpl build() {
        // Fails if view was never set.
        Preconditions.checkBuilderRequirement(this.view, View.class);
        return new ViewCImpl();
    }
    @Override
    public ViewCBuilder view(final View view) {
        // Calling getClass rejects a null view at once with a NullPointerException.
        view.getClass();
        this.view = view;
        return this;
    }
}
