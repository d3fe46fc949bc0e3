/*
 * Keeps a back callback in the registry's callbacks list only while an observed lifecycle is at or
 * above the given state, running the registry's onCallbacksChanged after each add or remove.
 */
package app.lifecycle.callbacks

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class BackCallbackLifecycleObserver(
    val dispatcher: BackCallbackRegistry,
    val state: Lifecycle.State,
    val callback: BackCallback
) : LifecycleEventObserver {
    
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // States other than these three give null, which no event equals, so the callback is then
        // never added.
        val onEvent = when (state) {
            Lifecycle.State.CREATED -> Lifecycle.Event.ON_CREATE
            Lifecycle.State.STARTED -> Lifecycle.Event.ON_START
            Lifecycle.State.RESUMED -> Lifecycle.Event.ON_RESUME
            else -> null
        }
        
        val enableCallback = dispatcher.onCallbacksChanged
        val callbacks = dispatcher.callbacks
        
        when (event) {
            onEvent -> {
                callbacks.add(callback)
                enableCallback.run()
            }
            Lifecycle.Event.ON_DESTROY -> {
                dispatcher.removeCallback(callback)
            }
            // For STARTED this is ON_STOP; for CREATED it is ON_DESTROY, which the branch above
            // catches first.
            Lifecycle.Event.downFrom(state) -> {
                callbacks.remove(callback)
                enableCallback.run()
            }
            else -> {}
        }
    }
}
