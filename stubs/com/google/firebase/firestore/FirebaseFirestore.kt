// Stand-in for Cloud Firestore (a server, not served here): an in-memory store of collections of
// documents, shared by the process, doing the writes and queries the app makes.
package com.google.firebase.firestore

class FirebaseFirestore private constructor() {
    private val collections = mutableMapOf<String, MutableMap<String, Map<String, Any?>>>()

    fun collection(path: String) = CollectionReference(this, path)

    fun batch() = WriteBatch(this)

    @Synchronized
    internal fun documents(path: String): List<Pair<String, Map<String, Any?>>> =
        collections[path].orEmpty().map { (id, data) -> id to data }

    /** Applies every write of a batch at once; a merge keeps the fields the new data leaves out. */
    @Synchronized
    internal fun apply(writes: List<Triple<DocumentReference, Map<String, Any?>, SetOptions>>) {
        for ((document, data, options) in writes) {
            val stored = collections.getOrPut(document.collection) { mutableMapOf() }
            val base = if (options.merge) stored[document.id].orEmpty() else emptyMap()
            stored[document.id] = merge(base, data)
        }
    }

    private fun merge(base: Map<String, Any?>, data: Map<String, Any?>): Map<String, Any?> {
        val result = base.toMutableMap()
        for ((field, value) in data) {
            val old = result[field]
            @Suppress("UNCHECKED_CAST")
            result[field] = when {
                value is FieldValue -> value.resolve()
                value is Map<*, *> && old is Map<*, *> -> merge(old as Map<String, Any?>, value as Map<String, Any?>)
                value is Map<*, *> -> merge(emptyMap(), value as Map<String, Any?>)
                else -> value
            }
        }
        return result
    }

    companion object {
        private val instance = FirebaseFirestore()

        @JvmStatic
        fun getInstance() = instance
    }
}
