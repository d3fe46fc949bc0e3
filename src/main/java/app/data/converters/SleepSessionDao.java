package app.data.converters;

import com.velvetor.health.companion.data.models.SleepSession;
import com.velvetor.health.companion.data.models.SyncStatus;

import java.time.Instant;
import java.util.List;

public interface SleepSessionDao {
   /**
    * getAllSessions takes no continuation and returns x2.g_2 directly, unlike every other method
    * here.
    */
   x2.g_2 getAllSessions();

   Object getLatestSyncedSessionTime(d2.d_2<? super Instant> continuation);

   Object getSessionById(String sessionId, d2.d_2<? super SleepSession> continuation);

   Object getSessionCount(d2.d_2<? super Integer> continuation);

   Object getSessionCountByStatus(SyncStatus status, d2.d_2<? super Integer> continuation);

   Object getSessionsAfter(Instant sinceTime, d2.d_2<? super List<SleepSession>> continuation);

   Object getSessionsByStatus(SyncStatus status, d2.d_2<? super List<SleepSession>> continuation);

   Object insertSession(SleepSession session, d2.d_2<? super Z1.j_2> continuation);

   Object insertSessions(List<SleepSession> sessions, d2.d_2<? super Z1.j_2> continuation);

   Object updateSession(SleepSession session, d2.d_2<? super Z1.j_2> continuation);

   /**
    * SleepSessionUpdateTask binds these as status first, timestamp second and sessionId third.
    */
   Object updateSyncStatus(String sessionId, SyncStatus status, Instant timestamp, d2.d_2<? super Z1.j_2> continuation);

   Object updateSyncStatusBulk(List<String> sessionIds, SyncStatus newStatus, d2.d_2<? super Z1.j_2> continuation);

   Object deleteSession(SleepSession session, d2.d_2<? super Z1.j_2> continuation);

   Object deleteSessionsBefore(Instant beforeTime, d2.d_2<? super Z1.j_2> continuation);

   Object deleteAll(d2.d_2<? super Z1.j_2> continuation);
}
