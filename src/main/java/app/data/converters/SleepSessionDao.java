/*
 * Lists the queries and writes over stored sleep sessions: look-ups by id, status or time, counts,
 * single and bulk inserts and updates, sync-status changes and deletes. Every method with a
 * trailing Continuation follows the Kotlin suspend convention as seen from Java. The continuation
 * receives the result, and the Object returned is either that result or the suspension marker.
 */
package app.data.converters;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import com.velvetor.health.companion.data.models.SleepSession;
import com.velvetor.health.companion.data.models.SyncStatus;

import java.time.Instant;
import java.util.List;

public interface SleepSessionDao {
   /**
    * getAllSessions takes no continuation and returns Flow directly, unlike every other method
    * here.
    */
   Flow<List<SleepSession>> getAllSessions();

   Object getLatestSyncedSessionTime(Continuation<? super Instant> continuation);

   Object getSessionById(String sessionId, Continuation<? super SleepSession> continuation);

   Object getSessionCount(Continuation<? super Integer> continuation);

   Object getSessionCountByStatus(SyncStatus status, Continuation<? super Integer> continuation);

   Object getSessionsAfter(Instant sinceTime, Continuation<? super List<SleepSession>> continuation);

   Object getSessionsByStatus(SyncStatus status, Continuation<? super List<SleepSession>> continuation);

   Object insertSession(SleepSession session, Continuation<? super Unit> continuation);

   Object insertSessions(List<SleepSession> sessions, Continuation<? super Unit> continuation);

   Object updateSession(SleepSession session, Continuation<? super Unit> continuation);

   /**
    * StatusOrTokenUpdateTask binds these as status first, timestamp second and sessionId third.
    */
   Object updateSyncStatus(String sessionId, SyncStatus status, Instant timestamp, Continuation<? super Unit> continuation);

   /**
    * Unlike updateSyncStatus, the bulk form takes a list of ids and no timestamp.
    */
   Object updateSyncStatusBulk(List<String> sessionIds, SyncStatus newStatus, Continuation<? super Unit> continuation);

   Object deleteSession(SleepSession session, Continuation<? super Unit> continuation);

   Object deleteSessionsBefore(Instant beforeTime, Continuation<? super Unit> continuation);

   /**
    * Takes no filter, unlike deleteSession and deleteSessionsBefore.
    */
   Object deleteAll(Continuation<? super Unit> continuation);
}
