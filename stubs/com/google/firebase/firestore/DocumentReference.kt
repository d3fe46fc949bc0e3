// Stand-in for Cloud Firestore (a server, not served here): one document of the in-memory store.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task

class DocumentReference internal constructor(
    internal val firestore: FirebaseFirestore,
    internal val collection: String,
    val id: String
) {
    fun set(data: Map<String, Any?>, options: SetOptions): Task<Void?> =
        firestore.batch().set(this, data, options).commit()
}
