package app.health;

import androidx.health.connect.client.records.SleepSessionRecord;

import java.time.Instant;
import java.util.List;

public final class FetchSleepContinuation extends f2.c_2 {
   public SleepDataReader savedReader;
   public SleepSessionRecord record;
   public Instant start;
   public Instant end;
   public List items;
   public List extraItems;
   public Object result;
   public int label;
   public final SleepDataReader reader;

   public FetchSleepContinuation(SleepDataReader reader, f2.c_2 completion) {
      super(completion);
      this.reader = reader;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      // Whatever fetchSleep returns, the suspended marker included, is passed back without
      // wrapping, unlike the frames that wrap finished results.
      return this.reader.fetchSleep(null, this);
   }
}
