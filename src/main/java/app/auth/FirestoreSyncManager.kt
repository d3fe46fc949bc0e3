/*
 * Uploads sleep sessions to Firestore for the signed-in user. syncSessions first resolves a user
 * ID: the ID of a users document whose email matches the account, or else the Firebase Auth UID.
 * It then flags that users document as Health Connect active and writes each session through
 * buildSessionMap into sleep_sessions, committing in write batches. buildSessionMap derives
 * efficiency, a quality score and category, stage percentages and optional metric fields, and
 * calls calculateQualityScore when the session has no score of its own.
 */
package app.auth

import android.util.Log
import app.auth2.SyncPreferences
import com.velvetor.health.companion.data.models.SleepSession
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import kotlinx.coroutines.tasks.await
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.UUID

/**
 * Syncs sleep sessions from Health Connect to Firestore with complete data mapping.
 */
class FirestoreSyncManager(
    private val firestore: FirebaseFirestore,
    private val auth: FirebaseAuth,
    preferencesManager: SyncPreferences
) {
    
    companion object {
        private const val TAG = "FirestoreSyncManager"
    }
    
    /**
     * Sync sleep sessions to Firestore with complete data mapping.
     */
    suspend fun syncSessions(sessions: List<SleepSession>): Result<Int> {
        // Any exception thrown below becomes Result.failure. Batches already committed before the
        // failure stay written, and their count is not reported.
        return try {
            // A null ID means there is no current user or the user has no email. It is checked
            // before the empty-list case, so an unauthenticated call fails even when there is
            // nothing to sync.
            val userId = resolveUserId() ?: return Result.failure(
                Exception("User not authenticated")
            )
            
            // Returning here skips markHealthConnectActive, so an empty sync never touches the
            // users document.
            if (sessions.isEmpty()) {
                return Result.success(0)
            }
            
            Log.d(TAG, "Syncing ${sessions.size} sessions to Firestore for user $userId")
            
            // Mark user as having active Health Connect
            markHealthConnectActive(userId)
            
            // Counts sessions only after their batch commits, so the result equals the input size
            // when every batch succeeds.
            var totalSynced = 0
            
            // Process sessions in batches of 500
            sessions.chunked(500).forEach { batchSessions ->
                val batch = firestore.batch()
                
                // Each chunk becomes one write batch, since a Firestore batch holds at most 500
                // writes. For example, 1,200 sessions commit as batches of 500, 500 and 200.
                batchSessions.forEach { session ->
                    val docId = "${userId}_${session.sessionId}"
                    val sleepDoc = firestore.collection("sleep_sessions").document(docId)
                    
                    val sleepData = buildSessionMap(session, userId)
                    
                    // A merge write updates only the keys in the map, so fields already in the
                    // document that buildSessionMap does not emit are kept.
                    batch.set(sleepDoc, sleepData, SetOptions.merge())
                }
                
                // Batches are awaited one after another, so a failed commit stops the loop before
                // later chunks are sent.
                batch.commit().await()
                totalSynced += batchSessions.size
                Log.d(TAG, "Synced batch of ${batchSessions.size} sessions")
            }
            
            Log.d(TAG, "Successfully synced $totalSynced sessions to Firestore")
            Result.success(totalSynced)
            
        } catch (e: Exception) {
            Log.e(TAG, "Failed to sync to Firestore", e)
            Result.failure(e)
        }
    }
    
    /**
     * Build complete Firestore document with all available data for analytics.
     */
    private fun buildSessionMap(session: SleepSession, userId: String): Map<String, Any?> {
        // Both times are shifted to UTC, so the ISO_INSTANT strings below end in Z whatever the
        // device zone.
        val startDateTime = session.startTime.atOffset(ZoneOffset.UTC)
        val endDateTime = session.endTime.atOffset(ZoneOffset.UTC)
        
        // Calculate computed fields
        val sleepEfficiency = if (session.totalMinutes > 0) {
            (session.sleepMinutes.toDouble() / session.totalMinutes * 100).coerceIn(0.0, 100.0)
        } else {
            // A zero or negative total gives 0.0 efficiency instead of dividing by zero.
            // Otherwise, for example, 420 sleep minutes of 480 total give 87.5, clamped to 0..100.
            0.0
        }
        
        // Calculate quality score if not provided
        val qualityScore = session.qualityScore ?: calculateQualityScore(session)
        // A category stored on the session wins. Otherwise this efficiency picks the band: 87.5
        // gives "good" and 90.0 gives "excellent".
        val qualityCategory = session.qualityCategory ?: when {
            sleepEfficiency >= 90.0 -> "excellent"
            sleepEfficiency >= 80.0 -> "good"
            sleepEfficiency >= 70.0 -> "fair"
            else -> "poor"
        }
        
        // Base document structure
        val baseData = mutableMapOf<String, Any?>(
            "user_id" to userId,
            "session_id" to session.sessionId,
            
            // Top-level convenience fields
            "start_time" to startDateTime.format(DateTimeFormatter.ISO_INSTANT),
            "end_time" to endDateTime.format(DateTimeFormatter.ISO_INSTANT),
            "start_time_millis" to session.startTime.toEpochMilli(),
            "end_time_millis" to session.endTime.toEpochMilli(),
            "total_minutes" to session.totalMinutes,
            "sleep_minutes" to session.sleepMinutes,
            "awake_minutes" to session.awakeMinutes,
            "sleep_efficiency" to sleepEfficiency,
            "quality_score" to qualityScore,
            "quality_category" to qualityCategory,
            
            // Source tracking
            "source" to "health_connect",
            "source_app" to session.sourceApp,  // Which app wrote the data
            
            // Timestamps
            "created_at" to FieldValue.serverTimestamp(),
            "synced_at" to FieldValue.serverTimestamp()
        )
        
        // Sleep stages - complete breakdown
        session.stages?.let { stages ->
            baseData["has_stages"] = true
            // The raw stage values are stored as given, awake included.
            baseData["stages"] = mapOf(
                "light_sleep" to stages.lightSleep,
                "deep_sleep" to stages.deepSleep,
                "rem_sleep" to stages.remSleep,
                "awake" to stages.awake
            )
            
            // Calculate stage percentages
            val totalStaged = stages.lightSleep + stages.deepSleep + stages.remSleep
            // Awake time is left out of the denominator, so the three percentages add up to 100.
            // For example, light 200, deep 100 and rem 100 give 50, 25 and 25.
            if (totalStaged > 0) {
                baseData["light_sleep_percentage"] = (stages.lightSleep.toDouble() / totalStaged * 100)
                baseData["deep_sleep_percentage"] = (stages.deepSleep.toDouble() / totalStaged * 100)
                baseData["rem_sleep_percentage"] = (stages.remSleep.toDouble() / totalStaged * 100)
            }
        } ?: run {
            // has_stages is always written, so queries can tell sessions without stages apart from
            // those missing the field.
            baseData["has_stages"] = false
        }
        
        // Detailed metrics
        session.sleepLatencyMinutes?.let { 
            // Optional metrics are written only when present, so absent values leave no key at
            // all, not a null.
            baseData["sleep_latency_minutes"] = it.toInt()
        }
        session.wasoMinutes?.let { 
            baseData["waso_minutes"] = it.toInt()
        }
        session.numAwakenings?.let { 
            baseData["disturbances_count"] = it.toInt()
        }
        
        // Heart rate data
        session.restingHeartRate?.let { rhr ->
            baseData["heart_rate"] = mapOf(
                "avg_bpm" to rhr.toInt(),
                "min_bpm" to rhr.toInt(),
                "max_bpm" to rhr.toInt(),
                "sample_count" to 1
            )
        }
        
        // Device information
        session.deviceInfo?.let { device ->
            baseData["device_info"] = mapOf(
                "name" to device.name,
                "manufacturer" to device.manufacturer,
                "model" to device.model
            )
        }
        
        // The map mixes plain values with FieldValue server-timestamp sentinels, which Firestore
        // resolves at commit time.
        return baseData
    }
    
    /**
     * Calculate quality score (at most 100) based on sleep metrics.
     */
    private fun calculateQualityScore(session: SleepSession): Int {
        // Score parts: efficiency up to 50, duration up to 30, deep and REM up to 10 each.
        var score = 0
        
        // Sleep efficiency (50% weight)
        val efficiency = session.sleepEfficiency
        score += when {
            // Bands are checked from the top, so 92 gives 50. Below 70 the score scales linearly,
            // so 60 gives 24.
            efficiency >= 90.0 -> 50
            efficiency >= 85.0 -> 45
            efficiency >= 80.0 -> 40
            efficiency >= 75.0 -> 35
            efficiency >= 70.0 -> 30
            else -> (efficiency * 0.4).toInt()
        }
        
        // Total sleep duration (30% weight)
        val hours = session.totalMinutes / 60.0
        score += when {
            // Range ends overlap, and the first match wins. Exactly 7.0 hours scores 30 and
            // exactly 6.0 hours scores 20.
            hours in 7.0..9.0 -> 30
            hours in 6.0..7.0 || hours in 9.0..10.0 -> 20
            hours in 5.0..6.0 || hours in 10.0..11.0 -> 10
            else -> 5
        }
        
        // Deep sleep percentage (10% weight) - if stages available
        session.stages?.let { stages ->
            val totalStaged = stages.lightSleep + stages.deepSleep + stages.remSleep
            // Stage points are added only with non-empty stage data, so a stageless session can
            // reach at most 80.
            if (totalStaged > 0) {
                val deepPercentage = (stages.deepSleep.toDouble() / totalStaged) * 100
                score += when {
                    // Example: light 240, deep 90 and rem 90 give 21.4% deep for 10 points and
                    // 21.4% REM for 10 points. Added to 50 for 92% efficiency and 30 for 8 hours,
                    // the total is 100.
                    deepPercentage in 13.0..23.0 -> 10
                    deepPercentage in 10.0..13.0 || deepPercentage in 23.0..26.0 -> 7
                    else -> 3
                }
                
                // REM sleep percentage (10% weight)
                val remPercentage = (stages.remSleep.toDouble() / totalStaged) * 100
                score += when {
                    remPercentage in 20.0..25.0 -> 10
                    remPercentage in 15.0..20.0 || remPercentage in 25.0..30.0 -> 7
                    else -> 3
                }
            }
        }
        
        // The parts already add up to at most 100, so this cap only holds that limit in place.
        return score.coerceAtMost(100)
    }
    
    /**
     * Resolve user ID by looking up email in Firestore, fallback to Firebase UID.
     */
    private suspend fun resolveUserId(): String? {
        return try {
            // Without a signed-in user or an email there is nothing to look up, so null makes
            // syncSessions fail.
            val firebaseUser = auth.currentUser ?: return null
            val email = firebaseUser.email ?: return null
            
            Log.d(TAG, "Looking up user ID for email: $email")
            
            // Query users collection by email
            val query = firestore.collection("users")
                .whereEqualTo("email", email)
                .limit(1)
                .get()
                .await()
            
            // Only the first matching users document is used. If several share the email, which
            // one is returned depends on the query order.
            if (!query.isEmpty) {
                val existingUserId = query.documents[0].id
                Log.d(TAG, "Found existing user ID: $existingUserId")
                existingUserId
            } else {
                Log.d(TAG, "No existing user found, using Firebase Auth UID: ${firebaseUser.uid}")
                // With no email match, the Auth UID becomes the ID, so sessions and flags are
                // stored under that UID.
                firebaseUser.uid
            }
        } catch (e: Exception) {
            // A failed lookup still gives the Auth UID, or null if the user signed out in the
            // meantime.
            Log.e(TAG, "Error looking up user ID", e)
            // Fallback to Firebase UID on error
            auth.currentUser?.uid
        }
    }
    
    /**
     * Mark user as having active Health Connect integration.
     */
    private suspend fun markHealthConnectActive(userId: String) {
        // Errors are logged and swallowed, so a failed flag write never stops the session upload.
        try {
            val userDoc = firestore.collection("users").document(userId)
            val updates = mapOf(
                "health_connect_active" to true,
                "health_connect_connected_at" to FieldValue.serverTimestamp(),
                "preferred_sleep_source" to "health_connect"
            )
            // The merge keeps the other fields of the users document while setting the three
            // Health Connect keys.
            userDoc.set(updates, SetOptions.merge()).await()
            Log.d(TAG, "Marked Health Connect as active for user $userId")
        } catch (e: Exception) {
            Log.e(TAG, "Failed to mark Health Connect active", e)
            // Not critical, continue
        }
    }
}
