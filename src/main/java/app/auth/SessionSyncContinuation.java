package app.auth;

import Z1.g_2;

import java.io.Serializable;
import java.util.List;

public final class SessionSyncContinuation extends f2.c_2 {
   public FirestoreSyncManager savedManager;
   public Object pending;
   public Object current;
   public List sessions;
   public int index;
   public Object result;
   public int label;
   public final FirestoreSyncManager manager;

   public SessionSyncContinuation(FirestoreSyncManager manager, f2.c_2 completion) {
      super(completion);
      this.manager = manager;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      Serializable outcome = this.manager.syncSessions(null, this);
      // A suspended marker goes back to the caller as is; any other outcome from syncSessions is
      // wrapped in a new g_2.
      return outcome == e2.a_2.COROUTINE_SUSPENDED ? outcome : new g_2(outcome);
   }
}
