package app.health;

public final class ReadSummaryContinuation extends f2.c_2 {
   public Object result;
   public int label;
   public final HealthConnectManager manager;

   public ReadSummaryContinuation(HealthConnectManager manager, f2.c_2 completion) {
      super(completion);
      this.manager = manager;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      result = this.manager.readSummary(null, null, this);
      // The suspended marker is returned unchanged, so only a finished result from readSummary is
      // wrapped in g_2.
      return result == e2.a_2.COROUTINE_SUSPENDED ? result : new Z1.g_2(result);
   }
}
