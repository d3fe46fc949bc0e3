/*
 * Lifecycle observer whose behaviour is picked by kind: kind 0 removes a back callback from a
 * registry on destroy, while any other kind fetches the owner's back-invoked dispatcher on create
 * and registers the holder's callback with it.
 */
package app.lifecycle.callbacks

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.activity.BackInvokedApi
import app.activity.BackInvokedCallbackHolder
import app.activity.BackInvokedOwner

class LifecycleCallbackAdapter(
    val kind: Int,
    val target: Any,
    val argument: Any
) : LifecycleEventObserver {
    
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (kind) {
            0 -> {
                // These casts throw ClassCastException when target and argument don't match the
                // kind.
                val registry = target as BackCallbackRegistry
                if (event == Lifecycle.Event.ON_DESTROY) {
                    registry.removeCallback(argument as BackCallback)
                }
            }
            else -> {
                val holder = target as BackInvokedCallbackHolder
                val owner = argument as BackInvokedOwner
                // Only ON_CREATE acts in this branch; every other event is ignored.
                if (event == Lifecycle.Event.ON_CREATE) {
                    holder.dispatcher = BackInvokedApi.impl.getOnBackInvokedDispatcher(owner)
                    holder.registerCallback(holder.callback)
                }
            }
        }
    }
}
