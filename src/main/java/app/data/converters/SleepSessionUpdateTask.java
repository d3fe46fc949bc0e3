package app.data.converters;

import androidx.room.O_2;
import androidx.room.X_2;

import com.velvetor.health.companion.data.models.SyncStatus;

import java.time.Instant;
import java.util.concurrent.Callable;

/**
 * Binds three parameters and runs one update statement for either DAO inside a transaction.
 */
public final class SleepSessionUpdateTask implements Callable {
   // 0: sleep session DAO, 1: user DAO.
   public final int kind;
   public final Object dao;
   public final Object value;
   public final Instant time;
   public final String text;

   /**
    * For the session DAO, value (a SyncStatus) goes to parameter 1, time to 2 and text to 3.
    */
   public SleepSessionUpdateTask(SleepSessionDaoImpl dao, SyncStatus value, Instant time, String text) {
      this.kind = 0;
      this.dao = dao;
      this.value = value;
      this.time = time;
      this.text = text;
   }

   /**
    * Here text binds to parameter 1 and value to 3, the reverse of the session constructor.
    */
   public SleepSessionUpdateTask(UserDaoImpl dao, String text, Instant time, String value) {
      this.kind = 1;
      this.dao = dao;
      this.text = text;
      this.time = time;
      this.value = value;
   }

   @Override
   public final Object call() {
      switch (this.kind) {
         case 0: {
            SleepSessionDaoImpl dao = (SleepSessionDaoImpl)this.dao;
            X_2 statement = dao.syncStatusStatement;
            O_2 db = dao.database;
            x0.g_2 bound = statement.acquire();
            Converters converters = dao.converters;
            String status = converters.fromSyncStatus((SyncStatus)this.value);
            // Each of the three parameters is checked for null on its own, since status, time and
            // text may each be null.
            if (status == null) {
               bound.n(1);
            } else {
               bound.k(1, status);
            }
            Long epoch = converters.fromInstant(this.time);
            if (epoch == null) {
               bound.n(2);
            } else {
               bound.t(2, epoch);
            }
            String text = this.text;
            if (text == null) {
               bound.n(3);
            } else {
               bound.k(3, text);
            }
            // The statement is released in the outer finally, so it is returned even when the
            // transaction throws.
            try {
               db.beginTransaction();
               try {
                  bound.l();
                  db.setTransactionSuccessful();
               } finally {
                  db.endTransaction();
               }
            } finally {
               statement.release(bound);
            }
            return Z1.j_2.a;
         }
         default: {
            UserDaoImpl dao = (UserDaoImpl)this.dao;
            // Same order as the session branch: parameter 1 from text, 2 from time, 3 from value,
            // then one transaction.
            X_2 statement = dao.updateStatement;
            O_2 db = dao.database;
            x0.g_2 bound = statement.acquire();
            String text = this.text;
            if (text == null) {
               bound.n(1);
            } else {
               bound.k(1, text);
            }
            Instant time = this.time;
            Long epoch = dao.converters.fromInstant(time);
            if (epoch == null) {
               bound.n(2);
            } else {
               bound.t(2, epoch);
            }
            String value = (String)this.value;
            if (value == null) {
               bound.n(3);
            } else {
               bound.k(3, value);
            }
            try {
               db.beginTransaction();
               try {
                  bound.l();
                  db.setTransactionSuccessful();
               } finally {
                  db.endTransaction();
               }
            } finally {
               statement.release(bound);
            }
            return Z1.j_2.a;
         }
      }
   }
}
