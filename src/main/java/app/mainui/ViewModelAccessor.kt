/*
 * Returns one of the activity's view-model parts by kind: 0 gives the default factory, 1 the
 * view-model store, and any other kind the default creation extras.
 */
package app.mainui

import com.velvetor.health.companion.ui.main.MainActivity

class ViewModelAccessor(private val activity: MainActivity, private val kind: Int = 0) : () -> Any? {
    override fun invoke(): Any = when (kind) { 0 -> activity.defaultViewModelProviderFactory
    1 -> activity.viewModelStore
    else -> activity.defaultViewModelCreationExtras }
}
