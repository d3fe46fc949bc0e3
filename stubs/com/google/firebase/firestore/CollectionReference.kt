// Stand-in for Cloud Firestore (a server, not served here): a collection of the in-memory store.
package com.google.firebase.firestore

class CollectionReference internal constructor(firestore: FirebaseFirestore, path: String) :
    Query(firestore, path, emptyList(), null) {
    fun document(id: String) = DocumentReference(firestore, path, id)
}
