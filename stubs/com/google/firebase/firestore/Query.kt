// Stand-in for Cloud Firestore (a server, not served here): equality filters and a limit over one
// collection of the in-memory store.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

open class Query internal constructor(
    internal val firestore: FirebaseFirestore,
    internal val path: String,
    private val filters: List<Pair<String, Any?>>,
    private val limit: Long?
) {
    fun whereEqualTo(field: String, value: Any?) = Query(firestore, path, filters + (field to value), limit)

    fun limit(limit: Long) = Query(firestore, path, filters, limit)

    fun get(): Task<QuerySnapshot> {
        val matches = firestore.documents(path)
            .filter { (_, data) -> filters.all { (field, value) -> data.containsKey(field) && data[field] == value } }
            .map { (id, _) -> DocumentSnapshot(id) }
        return Tasks.forResult(QuerySnapshot(if (limit == null) matches else matches.take(limit.toInt())))
    }
}
