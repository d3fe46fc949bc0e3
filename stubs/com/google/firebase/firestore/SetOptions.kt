// Stand-in for Cloud Firestore (a server, not served here): how a set writes a document.
package com.google.firebase.firestore

class SetOptions private constructor(internal val merge: Boolean) {
    companion object {
        /** Keeps the fields of the stored document that the new data does not set. */
        @JvmStatic
        fun merge() = SetOptions(true)
    }
}
