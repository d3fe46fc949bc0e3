package app.auth;

public final class TokenRefreshContinuation extends f2.c_2 {
   public String token;
   public Object result;
   public int label;
   public final FirestoreSyncManager manager;

   public TokenRefreshContinuation(FirestoreSyncManager manager, f2.c_2 completion) {
      super(completion);
      this.manager = manager;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sets the sign bit and leaves every lower bit of label unchanged before re-entering the
      // manager.
      this.label |= Integer.MIN_VALUE;
      return this.manager.refreshAuthToken(null, this);
   }
}
