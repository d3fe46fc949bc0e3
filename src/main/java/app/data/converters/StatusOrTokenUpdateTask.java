/*
 * Runs one parameterised UPDATE on a DAO's shared prepared statement inside a transaction, either
 * a sleep-session sync-status change or a user-row update. Each constructor fixes the kind. call()
 * then binds three 1-based parameters, executes the statement, commits and hands the statement
 * back to its owner.
 */
package app.data.converters;

import kotlin.Unit;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velvetor.health.companion.data.models.SyncStatus;

import java.time.Instant;
import java.util.concurrent.Callable;

public final class StatusOrTokenUpdateTask implements Callable {
   // 0: sleep session DAO, 1: user DAO.
   public final int kind;
   /**
    * Typed Object because it holds either DAO; call() casts it according to kind.
    */
   public final Object dao;
   public final Object value;
   public final Instant time;
   public final String text;

   public StatusOrTokenUpdateTask(SleepSessionDaoImpl dao, SyncStatus value, Instant time, String text) {
      this.kind = 0;
      this.dao = dao;
      this.value = value;
      this.time = time;
      this.text = text;
   }

   /**
    * In this form text is bound first and value third, the reverse of the session form, where
    * value supplies the first parameter.
    */
   public StatusOrTokenUpdateTask(UserDaoImpl dao, String text, Instant time, String value) {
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
            SharedSQLiteStatement statement = dao.syncStatusStatement;
            RoomDatabase db = dao.database;
            // acquire borrows the DAO's shared statement, and the outer finally hands it back with
            // release.
            SupportSQLiteStatement bound = statement.acquire();
            Converters converters = dao.converters;
            // Wherever a converter returns null, the parameter is bound as SQL NULL instead.
            String status = converters.fromSyncStatus((SyncStatus)this.value);
            if (status == null) {
               bound.bindNull(1);
            } else {
               bound.bindString(1, status);
            }
            // Instants are bound as epoch Long values produced by the converters.
            Long epoch = converters.fromInstant(this.time);
            if (epoch == null) {
               bound.bindNull(2);
            } else {
               bound.bindLong(2, epoch);
            }
            String text = this.text;
            if (text == null) {
               bound.bindNull(3);
            } else {
               bound.bindString(3, text);
            }
            // Binding happens before the transaction opens. Because the finally blocks are nested,
            // endTransaction rolls back if executeUpdateDelete throws, and release still runs.
            try {
               db.beginTransaction();
               try {
                  bound.executeUpdateDelete();
                  db.setTransactionSuccessful();
               } finally {
                  db.endTransaction();
               }
            } finally {
               statement.release(bound);
            }
            // The affected-row count from executeUpdateDelete is discarded, so updating zero rows
            // still returns Unit.
            return Unit.INSTANCE;
         }
         default: {
            UserDaoImpl dao = (UserDaoImpl)this.dao;
            SharedSQLiteStatement statement = dao.updateStatement;
            RoomDatabase db = dao.database;
            SupportSQLiteStatement bound = statement.acquire();
            String text = this.text;
            if (text == null) {
               bound.bindNull(1);
            } else {
               bound.bindString(1, text);
            }
            Instant time = this.time;
            // User updates use the user DAO's own converters instance to turn the Instant into a
            // Long.
            Long epoch = dao.converters.fromInstant(time);
            if (epoch == null) {
               bound.bindNull(2);
            } else {
               bound.bindLong(2, epoch);
            }
            String value = (String)this.value;
            if (value == null) {
               bound.bindNull(3);
            } else {
               bound.bindString(3, value);
            }
            try {
               db.beginTransaction();
               try {
                  bound.executeUpdateDelete();
                  db.setTransactionSuccessful();
               } finally {
                  db.endTransaction();
               }
            } finally {
               statement.release(bound);
            }
            return Unit.INSTANCE;
         }
      }
   }
}
