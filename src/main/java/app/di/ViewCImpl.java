/*
 * Serves as an empty component that meets the view, fragment-view and service component interfaces
 * and provides nothing.
 */
package app.di;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.internal.GeneratedComponent;

public final class ViewCImpl implements ServiceComponent, GeneratedComponent, ViewComponent, ViewWithFragmentComponent
{
}
