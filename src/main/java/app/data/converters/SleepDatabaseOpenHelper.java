package app.data.converters;

import androidx.room.L_2;
import androidx.room.P_2;
import androidx.room.Q_2;

import com.velvetor.health.companion.data.local.AppDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class SleepDatabaseOpenHelper extends P_2 {
   public final AppDatabase_Impl database;

   public SleepDatabaseOpenHelper(AppDatabase_Impl database) {
      super(1);
      this.database = database;
   }

   @Override
   public final void createAllTables(x0.a_2 db) {
      y0.c_2 sqlite = (y0.c_2)db;
      // userId is the primary key; only displayName, photoUrl, refreshToken and lastSyncAt may be
      // NULL.
      sqlite.j("CREATE TABLE IF NOT EXISTS `user` (`userId` TEXT NOT NULL, `email` TEXT NOT NULL, `displayName` TEXT, `photoUrl` TEXT, `authToken` TEXT NOT NULL, `refreshToken` TEXT, `tokenExpiresAt` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `lastSyncAt` INTEGER, PRIMARY KEY(`userId`))");
      // Types and nullability here must match the expected columns in onValidateSchema, or
      // validation fails on open.
      sqlite.j("CREATE TABLE IF NOT EXISTS `sleep_sessions` (`sessionId` TEXT NOT NULL, `sourceApp` TEXT NOT NULL, `startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `totalMinutes` INTEGER NOT NULL, `sleepMinutes` INTEGER NOT NULL, `awakeMinutes` INTEGER NOT NULL, `stages` TEXT, `stagePercentages` TEXT, `sleepEfficiency` REAL NOT NULL, `sleepLatencyMinutes` INTEGER, `wasoMinutes` INTEGER, `numAwakenings` INTEGER, `qualityScore` INTEGER, `qualityCategory` TEXT, `restingHeartRate` INTEGER, `deviceInfo` TEXT, `syncStatus` TEXT NOT NULL, `syncTimestamp` INTEGER, `createdAt` INTEGER NOT NULL, PRIMARY KEY(`sessionId`))");
      sqlite.j("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
      // INSERT OR REPLACE keeps a single row with id 42, so running this again overwrites the hash
      // instead of adding rows.
      sqlite.j("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a951a06858bbd0c73b1b7a59108db291')");
   }

   @Override
   public final void dropAllTables(x0.a_2 db) {
      ((y0.c_2)db).j("DROP TABLE IF EXISTS `user`");
      ((y0.c_2)db).j("DROP TABLE IF EXISTS `sleep_sessions`");
      // Callbacks run only after both tables are dropped; a null callback list means there is
      // nothing to notify.
      List callbacks = AppDatabase_Impl.getCallbacks(this.database);
      if (callbacks != null) {
         Iterator iterator = callbacks.iterator();

         while (iterator.hasNext()) {
            ((L_2)iterator.next()).onDestructiveMigration(db);
         }
      }
   }

   @Override
   public final void onCreate(x0.a_2 db) {
      List callbacks = AppDatabase_Impl.getCallbackList(this.database);
      if (callbacks != null) {
         Iterator iterator = callbacks.iterator();

         while (iterator.hasNext()) {
            ((L_2)iterator.next()).onCreate(db);
         }
      }
   }

   @Override
   public final void onOpen(x0.a_2 db) {
      AppDatabase_Impl database = this.database;
      // The handle is stored and the invalidation tracker set up before any onOpen callback runs,
      // so callbacks can rely on both.
      AppDatabase_Impl.setDatabase(database, (y0.c_2)db);
      database.internalInitInvalidationTracker(db);
      List callbacks = AppDatabase_Impl.getCallbackSnapshot(database);
      if (callbacks != null) {
         Iterator iterator = callbacks.iterator();

         while (iterator.hasNext()) {
            ((L_2)iterator.next()).onOpen(db);
         }
      }
   }

   @Override
   public final void onPostMigrate(x0.a_2 db) {
   }

   @Override
   public final void onPreMigrate(x0.a_2 db) {
      d2.g_2.m(db);
   }

   // Compares the expected table layouts with the ones found in the opened database.
   @Override
   public final Q_2 onValidateSchema(x0.a_2 db) {
      // Each entry gives name, type, NOT NULL flag and primary key position; userId is key
      // position 1, every other column 0.
      HashMap userColumns = new HashMap(9);
      userColumns.put("userId", new v0.a_2("userId", "TEXT", true, 1, null, 1));
      userColumns.put("email", new v0.a_2("email", "TEXT", true, 0, null, 1));
      userColumns.put("displayName", new v0.a_2("displayName", "TEXT", false, 0, null, 1));
      userColumns.put("photoUrl", new v0.a_2("photoUrl", "TEXT", false, 0, null, 1));
      userColumns.put("authToken", new v0.a_2("authToken", "TEXT", true, 0, null, 1));
      userColumns.put("refreshToken", new v0.a_2("refreshToken", "TEXT", false, 0, null, 1));
      userColumns.put("tokenExpiresAt", new v0.a_2("tokenExpiresAt", "INTEGER", true, 0, null, 1));
      userColumns.put("createdAt", new v0.a_2("createdAt", "INTEGER", true, 0, null, 1));
      userColumns.put("lastSyncAt", new v0.a_2("lastSyncAt", "INTEGER", false, 0, null, 1));
      HashSet userForeignKeys = new HashSet(0);
      HashSet userIndices = new HashSet(0);
      v0.e_2 expectedUser = new v0.e_2("user", userColumns, userForeignKeys, userIndices);
      v0.e_2 foundUser = v0.e_2.a(db, "user");
      // The user table is checked first; on a mismatch the method returns at once and
      // sleep_sessions is not compared.
      if (!expectedUser.equals(foundUser)) {
         return new Q_2(
            false,
            "user(com.velvetor.health.companion.data.models.User).\n Expected:\n"
               + expectedUser
               + "\n Found:\n"
               + foundUser
         );
      } else {
         // The capacity of 20 matches the twenty columns of sleep_sessions created above.
         HashMap sessionColumns = new HashMap(20);
         sessionColumns.put("sessionId", new v0.a_2("sessionId", "TEXT", true, 1, null, 1));
         sessionColumns.put("sourceApp", new v0.a_2("sourceApp", "TEXT", true, 0, null, 1));
         sessionColumns.put("startTime", new v0.a_2("startTime", "INTEGER", true, 0, null, 1));
         sessionColumns.put("endTime", new v0.a_2("endTime", "INTEGER", true, 0, null, 1));
         sessionColumns.put("totalMinutes", new v0.a_2("totalMinutes", "INTEGER", true, 0, null, 1));
         sessionColumns.put("sleepMinutes", new v0.a_2("sleepMinutes", "INTEGER", true, 0, null, 1));
         sessionColumns.put("awakeMinutes", new v0.a_2("awakeMinutes", "INTEGER", true, 0, null, 1));
         sessionColumns.put("stages", new v0.a_2("stages", "TEXT", false, 0, null, 1));
         sessionColumns.put("stagePercentages", new v0.a_2("stagePercentages", "TEXT", false, 0, null, 1));
         sessionColumns.put("sleepEfficiency", new v0.a_2("sleepEfficiency", "REAL", true, 0, null, 1));
         sessionColumns.put("sleepLatencyMinutes", new v0.a_2("sleepLatencyMinutes", "INTEGER", false, 0, null, 1));
         sessionColumns.put("wasoMinutes", new v0.a_2("wasoMinutes", "INTEGER", false, 0, null, 1));
         sessionColumns.put("numAwakenings", new v0.a_2("numAwakenings", "INTEGER", false, 0, null, 1));
         sessionColumns.put("qualityScore", new v0.a_2("qualityScore", "INTEGER", false, 0, null, 1));
         sessionColumns.put("qualityCategory", new v0.a_2("qualityCategory", "TEXT", false, 0, null, 1));
         sessionColumns.put("restingHeartRate", new v0.a_2("restingHeartRate", "INTEGER", false, 0, null, 1));
         sessionColumns.put("deviceInfo", new v0.a_2("deviceInfo", "TEXT", false, 0, null, 1));
         sessionColumns.put("syncStatus", new v0.a_2("syncStatus", "TEXT", true, 0, null, 1));
         sessionColumns.put("syncTimestamp", new v0.a_2("syncTimestamp", "INTEGER", false, 0, null, 1));
         sessionColumns.put("createdAt", new v0.a_2("createdAt", "INTEGER", true, 0, null, 1));
         v0.e_2 expectedSessions = new v0.e_2("sleep_sessions", sessionColumns, new HashSet(0), new HashSet(0));
         v0.e_2 foundSessions = v0.e_2.a(db, "sleep_sessions");
         // Success only when both tables match; on failure the message names the table and shows
         // the expected and found layouts.
         return !expectedSessions.equals(foundSessions)
            ? new Q_2(
               false,
               "sleep_sessions(com.velvetor.health.companion.data.models.SleepSession).\n Expected:\n" + expectedSessions + "\n Found:\n" + foundSessions
            )
            : new Q_2(true, null);
      }
   }
}
