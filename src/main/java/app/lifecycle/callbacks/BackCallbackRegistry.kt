package app.lifecycle.callbacks

/** The back callbacks of a screen, with the action that runs when they change. */
interface BackCallbackRegistry {
    val onCallbacksChanged: Runnable
    val callbacks: MutableList<BackCallback>

    fun removeCallback(callback: BackCallback)
}
