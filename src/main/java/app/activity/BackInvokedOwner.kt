package app.activity

/** What owns a back-invoked dispatcher, such as an activity. */
interface BackInvokedOwner
