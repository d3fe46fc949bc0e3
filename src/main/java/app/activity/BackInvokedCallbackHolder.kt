package app.activity

/** Holds a back-invoked callback and the dispatcher it is registered with. */
interface BackInvokedCallbackHolder {
    var dispatcher: Any?
    val callback: Any?

    fun registerCallback(callback: Any?)
}
