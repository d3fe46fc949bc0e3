/*
 * Supplies one of three LoginActivity view-model objects when invoked: action 0 gives the default
 * factory, 1 the view-model store and any other value the creation extras.
 */
package app.ui.login

import com.velvetor.health.companion.ui.login.LoginActivity

class ActivityViewModelSource(val activity: LoginActivity, val action: Int) :
    () -> Any {
    override fun invoke(): Any {
        return when (action) {
            0 -> {
                activity.defaultViewModelProviderFactory
            }

            1 -> {
                activity.viewModelStore
            }

            else -> {
                activity.defaultViewModelCreationExtras
            }
        }
    }
}
