package app.activity

/** Finds the back-invoked dispatcher of an owner; impl is the one for this platform version. */
interface BackInvokedApi {
    fun getOnBackInvokedDispatcher(owner: BackInvokedOwner): Any?

    companion object {
        lateinit var impl: BackInvokedApi
    }
}
