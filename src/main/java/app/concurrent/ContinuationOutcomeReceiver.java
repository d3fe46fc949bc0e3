/*
 * Adapts an Android OutcomeReceiver callback to a Kotlin coroutine continuation. The inherited
 * AtomicBoolean starts false, and compareAndSet lets only the first onResult or onError resume the
 * continuation. Any later callback is ignored.
 */
package app.concurrent;

import android.os.OutcomeReceiver;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

public final class ContinuationOutcomeReceiver extends AtomicBoolean implements OutcomeReceiver {
   public final Continuation continuation;

   public ContinuationOutcomeReceiver(Continuation continuation) {
      super(false);
      this.continuation = continuation;
   }

   public final void onError(Throwable error) {
      if (this.compareAndSet(false, true)) {
         // The error is wrapped as a failure result, so the resumed coroutine sees it thrown.
         this.continuation.resumeWith(ResultKt.createFailure(error));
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
