// Stand-in for Cloud Firestore (a server, not served here): a field value the store fills in when it
// writes, as the server does.
package com.google.firebase.firestore

import com.google.firebase.Timestamp

abstract class FieldValue internal constructor() {
    internal abstract fun resolve(): Any?

    private object ServerTimestamp : FieldValue() {
        override fun resolve(): Any? = Timestamp.now()
    }

    companion object {
        @JvmStatic
        fun serverTimestamp(): FieldValue = ServerTimestamp
    }
}
