package app.health;

public final class WriteSessionsContinuation extends f2.c_2 {
   public Object result;
   public int label;
   public final HealthConnectManager manager;

   public WriteSessionsContinuation(HealthConnectManager manager, f2.c_2 completion) {
      super(completion);
      this.manager = manager;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Setting the sign bit keeps the lower bits of label untouched before writeSessions runs
      // again.
      this.label |= Integer.MIN_VALUE;
      return this.manager.writeSessions(this);
   }
}
