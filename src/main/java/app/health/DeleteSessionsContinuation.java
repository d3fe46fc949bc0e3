package app.health;

public final class DeleteSessionsContinuation extends f2.c_2 {
   public Object result;
   public int label;
   public final HealthConnectManager manager;

   public DeleteSessionsContinuation(HealthConnectManager manager, f2.c_2 completion) {
      super(completion);
      this.manager = manager;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Only the sign bit is set here, leaving the lower bits of label unchanged.
      this.label |= Integer.MIN_VALUE;
      return this.manager.deleteSessions(this);
   }
}
