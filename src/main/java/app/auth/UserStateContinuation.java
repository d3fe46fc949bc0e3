package app.auth;

import com.google.firebase.auth.FirebaseUser;

public final class UserStateContinuation extends f2.c_2 {
   public FirestoreSyncManager savedManager;
   public FirebaseUser user;
   public Object result;
   public int label;
   public final FirestoreSyncManager manager;

   public UserStateContinuation(FirestoreSyncManager manager, f2.c_2 completion) {
      super(completion);
      this.manager = manager;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Only the sign bit is set, so the lower bits of label keep their value.
      this.label |= Integer.MIN_VALUE;
      return this.manager.resolveUserState(this);
   }
}
