// Stand-in for Cloud Firestore (a server, not served here): writes gathered and applied together.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class WriteBatch internal constructor(private val firestore: FirebaseFirestore) {
    private val writes = mutableListOf<Triple<DocumentReference, Map<String, Any?>, SetOptions>>()

    fun set(document: DocumentReference, data: Map<String, Any?>, options: SetOptions) = apply {
        writes += Triple(document, data, options)
    }

    fun commit(): Task<Void?> {
        firestore.apply(writes.toList())
        writes.clear()
        return Tasks.forResult(null)
    }
}
