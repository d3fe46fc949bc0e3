/*
 * Coordinates a one-shot cancel. Under the monitor, the first caller sets cancelled and running
 * and reads the handle. It then runs the handle without holding the lock. Finally it clears
 * running and calls notifyAll, which also happens on the error path before the error is rethrown.
 */
package app.concurrent;

public final class CancellableRunner {
   public CancelAction handle;
   public boolean running;
   public boolean cancelled;

   // Runs the registered handle at most once; waiters are woken once it has finished.
   public final void cancel() {
      CancelAction listener;
      synchronized (this) {
         if (this.cancelled) {
            return;
         }
         this.cancelled = true;
         this.running = true;
         listener = this.handle;
      }

      if (listener != null) {
         try {
            Runnable task = (Runnable)listener.b;
            // When b is null, the c member's d() is called first and then the d runnable runs.
            if (task == null) {
               ((Finishable)listener.c).d();
               ((Runnable)listener.d).run();
            } else {
               task.run();
            }
         } catch (Throwable error) {
            synchronized (this) {
               this.running = false;
               this.notifyAll();
            }

            throw error;
         }
      }

      synchronized (this) {
         this.running = false;
         this.notifyAll();
      }
   }
}
