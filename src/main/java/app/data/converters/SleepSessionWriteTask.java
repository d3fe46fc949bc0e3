/*
 * Packages a single-session write as a Callable. Its call() opens a transaction on the DAO's
 * RoomDatabase, invokes one adapter chosen by kind, and commits.
 */
package app.data.converters;

import kotlin.Unit;

import androidx.room.RoomDatabase;

import com.velvetor.health.companion.data.models.SleepSession;

import java.util.concurrent.Callable;

/**
 * Runs one write of a single session inside its own transaction and returns Unit.INSTANCE when it commits.
 */
public final class SleepSessionWriteTask implements Callable {
   // Selects which adapter of the DAO handles the session.
   public final int kind;
   public final SleepSessionDaoImpl dao;
   public final SleepSession session;

   public SleepSessionWriteTask(SleepSessionDaoImpl dao, SleepSession session, int kind) {
      this.kind = kind;
      this.dao = dao;
      this.session = session;
   }

   @Override
   public final Object call() {
      switch (this.kind) {
         case 0: {
            SleepSessionDaoImpl dao = this.dao;
            RoomDatabase db = dao.database;
            // setTransactionSuccessful is reached only if the adapter call returns. If the adapter
            // throws, endTransaction in finally rolls the write back and the exception propagates
            // out of call().
            db.beginTransaction();
            try {
               dao.updateAdapter.handle(this.session);
               db.setTransactionSuccessful();
            } finally {
               db.endTransaction();
            }
            // Unit.INSTANCE is returned only after endTransaction, so callers receive it once the
            // transaction has closed.
            return Unit.INSTANCE;
         }
         case 1: {
            SleepSessionDaoImpl dao = this.dao;
            RoomDatabase db = dao.database;
            db.beginTransaction();
            try {
               dao.upsertAdapter.insert(this.session);
               db.setTransactionSuccessful();
            } finally {
               db.endTransaction();
            }
            return Unit.INSTANCE;
         }
         // Every kind other than 0 or 1, including negative values, falls through to delete.
         default: {
            SleepSessionDaoImpl dao = this.dao;
            RoomDatabase db = dao.database;
            db.beginTransaction();
            try {
               dao.deleteAdapter.handle(this.session);
               db.setTransactionSuccessful();
            } finally {
               db.endTransaction();
            }
            return Unit.INSTANCE;
         }
      }
   }
}
