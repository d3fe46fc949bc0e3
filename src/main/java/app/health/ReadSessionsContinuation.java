package app.health;

public final class ReadSessionsContinuation extends f2.c_2 {
   public Object result;
   public int label;
   public final HealthConnectManager manager;

   public ReadSessionsContinuation(HealthConnectManager manager, f2.c_2 completion) {
      super(completion);
      this.manager = manager;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Only the sign bit changes, so the lower bits of label stay as they were.
      this.label |= Integer.MIN_VALUE;
      return this.manager.readSessions(this);
   }
}
