package app.concurrent;

import C0.i;
import C0.x_2;

import androidx.fragment.app.y_2;

public final class CancellableRunner {
   public i handle;
   public boolean running;
   public boolean cancelled;

   // Runs the registered handle at most once; waiters are woken once it has finished.
   public final void cancel() {
      i listener;
      // cancelled is read and set under the lock, so a second call returns at once and the handle
      // runs at most once.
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
            y_2 task = (y_2)listener.b;
            if (task == null) {
               ((x_2)listener.c).d();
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
