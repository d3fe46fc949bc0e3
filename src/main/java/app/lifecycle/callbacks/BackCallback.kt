package app.lifecycle.callbacks

/** A back callback that a BackCallbackRegistry holds. */
interface BackCallback
