package app.concurrent;

import android.os.OutcomeReceiver;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ContinuationOutcomeReceiver extends AtomicBoolean implements OutcomeReceiver {
   public final u2.h continuation;

   public ContinuationOutcomeReceiver(u2.h continuation) {
      super(false);
      this.continuation = continuation;
   }

   public final void onError(Throwable error) {
      // compareAndSet lets only the first outcome, result or error, resume the continuation; any
      // later call is ignored.
      if (this.compareAndSet(false, true)) {
         this.continuation.resumeWith(a.a_2.n(error));
      }
   }

   public final void onResult(Object result) {
      if (this.compareAndSet(false, true)) {
         this.continuation.resumeWith(result);
      }
   }

   @Override
   public final String toString() {
      return "ContinuationOutcomeReceiver(outcomeReceived = " + this.get() + ')';
   }
}
