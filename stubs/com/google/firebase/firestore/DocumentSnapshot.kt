// Stand-in for Cloud Firestore (a server, not served here): one document as read.
package com.google.firebase.firestore

class DocumentSnapshot internal constructor(val id: String)
