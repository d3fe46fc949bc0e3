package app.health;

import java.util.Collection;
import java.util.Iterator;

public final class CollectRecordsContinuation extends f2.c_2 {
   public SleepDataReader savedReader;
   public Collection destination;
   public Iterator iterator;
   public Object result;
   public int label;
   public final SleepDataReader reader;

   public CollectRecordsContinuation(SleepDataReader reader, f2.c_2 completion) {
      super(completion);
      this.reader = reader;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      result = this.reader.collectSleepRecords(null, null, this);
      // A suspended marker from collectSleepRecords is returned as is; any other result is wrapped
      // in a new g_2 before returning.
      return result == e2.a_2.COROUTINE_SUSPENDED ? result : new Z1.g_2(result);
   }
}
