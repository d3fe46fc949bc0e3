package app.health;

public final class ReadStagesContinuation extends f2.c_2 {
   public Object result;
   public int label;
   public final HealthConnectManager manager;

   public ReadStagesContinuation(HealthConnectManager manager, f2.c_2 completion) {
      super(completion);
      this.manager = manager;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      result = this.manager.readStages(null, null, this);
      // The suspended marker passes through untouched, so only a finished result from readStages
      // is wrapped in g_2.
      return result == e2.a_2.COROUTINE_SUSPENDED ? result : new Z1.g_2(result);
   }
}
