/*
 * Tells Room's open helper how to build, drop, open and check a database holding user and
 * sleep_sessions tables. Room calls createAllTables for a fresh file, onCreate after it, onOpen
 * when a connection is ready, and onValidateSchema to compare the declared columns with what the
 * file holds. A mismatch yields a failed result carrying both layouts. Callbacks registered on the
 * owning AppDatabase_Impl are fanned out from the create, open and destructive-drop paths.
 */
package app.data.converters;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.velvetor.health.companion.data.local.AppDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class SleepDatabaseOpenHelper extends RoomOpenHelper.Delegate {
   public final AppDatabase_Impl database;

   public SleepDatabaseOpenHelper(AppDatabase_Impl database) {
      // Schema version 1, which Room compares with the stored version to decide whether migrations
      // run.
      super(1);
      this.database = database;
   }

   @Override
   public final void createAllTables(SupportSQLiteDatabase db) {
      // Column nullability and primary keys here must match the TableInfo entries in
      // onValidateSchema, or opening the database fails validation.
      db.execSQL("CREATE TABLE IF NOT EXISTS `user` (`userId` TEXT NOT NULL, `email` TEXT NOT NULL, `displayName` TEXT, `photoUrl` TEXT, `authToken` TEXT NOT NULL, `refreshToken` TEXT, `tokenExpiresAt` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `lastSyncAt` INTEGER, PRIMARY KEY(`userId`))");
      db.execSQL("CREATE TABLE IF NOT EXISTS `sleep_sessions` (`sessionId` TEXT NOT NULL, `sourceApp` TEXT NOT NULL, `startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `totalMinutes` INTEGER NOT NULL, `sleepMinutes` INTEGER NOT NULL, `awakeMinutes` INTEGER NOT NULL, `stages` TEXT, `stagePercentages` TEXT, `sleepEfficiency` REAL NOT NULL, `sleepLatencyMinutes` INTEGER, `wasoMinutes` INTEGER, `numAwakenings` INTEGER, `qualityScore` INTEGER, `qualityCategory` TEXT, `restingHeartRate` INTEGER, `deviceInfo` TEXT, `syncStatus` TEXT NOT NULL, `syncTimestamp` INTEGER, `createdAt` INTEGER NOT NULL, PRIMARY KEY(`sessionId`))");
      // room_master_table keeps the schema identity hash that Room checks on open to detect a file
      // built for a different schema. The fixed id keeps a single row, replaced on every create.
      db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
      db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a951a06858bbd0c73b1b7a59108db291')");
   }

   @Override
   public final void dropAllTables(SupportSQLiteDatabase db) {
      // Both tables are dropped before the destructive-migration callbacks run, so those callbacks
      // see the tables already gone.
      db.execSQL("DROP TABLE IF EXISTS `user`");
      db.execSQL("DROP TABLE IF EXISTS `sleep_sessions`");
      // A null callback list is skipped, so having no callbacks simply means no notifications.
      List callbacks = AppDatabase_Impl.getCallbacks(this.database);
      if (callbacks != null) {
         Iterator iterator = callbacks.iterator();

         while (iterator.hasNext()) {
            ((RoomDatabase.Callback)iterator.next()).onDestructiveMigration(db);
         }
      }
   }

   @Override
   public final void onCreate(SupportSQLiteDatabase db) {
      // Only callbacks run here, because the tables were already created in createAllTables.
      List callbacks = AppDatabase_Impl.getCallbacks(this.database);
      if (callbacks != null) {
         Iterator iterator = callbacks.iterator();

         while (iterator.hasNext()) {
            ((RoomDatabase.Callback)iterator.next()).onCreate(db);
         }
      }
   }

   @Override
   public final void onOpen(SupportSQLiteDatabase db) {
      AppDatabase_Impl database = this.database;
      // The order matters: the handle is stored first, then the invalidation tracker is
      // initialised, and only then are the callbacks told the database is open.
      AppDatabase_Impl.setDatabase(database, db);
      database.internalInitInvalidationTracker(db);
      List callbacks = AppDatabase_Impl.getCallbacks(database);
      if (callbacks != null) {
         Iterator iterator = callbacks.iterator();

         while (iterator.hasNext()) {
            ((RoomDatabase.Callback)iterator.next()).onOpen(db);
         }
      }
   }

   @Override
   public final void onPostMigrate(SupportSQLiteDatabase db) {
   }

   @Override
   public final void onPreMigrate(SupportSQLiteDatabase db) {
      // Drops full-text-search sync triggers before a migration; onPostMigrate does nothing
      // afterwards.
      DBUtil.dropFtsSyncTriggers(db);
   }

   // Compares the expected table layouts with the ones found in the opened database.
   @Override
   public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
      // Each Column takes name, declared type, not-null flag, primary-key position (1 for the key
      // column, 0 otherwise), default value and a created-from marker. The capacities 9 and 20
      // match the column counts of the two tables.
      HashMap userColumns = new HashMap(9);
      userColumns.put("userId", new TableInfo.Column("userId", "TEXT", true, 1, null, 1));
      userColumns.put("email", new TableInfo.Column("email", "TEXT", true, 0, null, 1));
      userColumns.put("displayName", new TableInfo.Column("displayName", "TEXT", false, 0, null, 1));
      userColumns.put("photoUrl", new TableInfo.Column("photoUrl", "TEXT", false, 0, null, 1));
      userColumns.put("authToken", new TableInfo.Column("authToken", "TEXT", true, 0, null, 1));
      userColumns.put("refreshToken", new TableInfo.Column("refreshToken", "TEXT", false, 0, null, 1));
      userColumns.put("tokenExpiresAt", new TableInfo.Column("tokenExpiresAt", "INTEGER", true, 0, null, 1));
      userColumns.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1));
      userColumns.put("lastSyncAt", new TableInfo.Column("lastSyncAt", "INTEGER", false, 0, null, 1));
      // The empty sets declare that the table has no foreign keys and no indices.
      HashSet userForeignKeys = new HashSet(0);
      HashSet userIndices = new HashSet(0);
      TableInfo expectedUser = new TableInfo("user", userColumns, userForeignKeys, userIndices);
      // TableInfo.read builds the found layout from the opened database, so equals compares two
      // descriptions of the same shape.
      TableInfo foundUser = TableInfo.read(db, "user");
      // The user table is checked first. On a mismatch, sleep_sessions is never read and the
      // message names only user.
      if (!expectedUser.equals(foundUser)) {
         return new RoomOpenHelper.ValidationResult(
            false,
            "user(com.velvetor.health.companion.data.models.User).\n Expected:\n"
               + expectedUser
               + "\n Found:\n"
               + foundUser
         );
      } else {
         // sessionId is the sole primary key, at position 1, and sleepEfficiency is the only REAL
         // column.
         HashMap sessionColumns = new HashMap(20);
         sessionColumns.put("sessionId", new TableInfo.Column("sessionId", "TEXT", true, 1, null, 1));
         sessionColumns.put("sourceApp", new TableInfo.Column("sourceApp", "TEXT", true, 0, null, 1));
         sessionColumns.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 0, null, 1));
         sessionColumns.put("endTime", new TableInfo.Column("endTime", "INTEGER", true, 0, null, 1));
         sessionColumns.put("totalMinutes", new TableInfo.Column("totalMinutes", "INTEGER", true, 0, null, 1));
         sessionColumns.put("sleepMinutes", new TableInfo.Column("sleepMinutes", "INTEGER", true, 0, null, 1));
         sessionColumns.put("awakeMinutes", new TableInfo.Column("awakeMinutes", "INTEGER", true, 0, null, 1));
         sessionColumns.put("stages", new TableInfo.Column("stages", "TEXT", false, 0, null, 1));
         sessionColumns.put("stagePercentages", new TableInfo.Column("stagePercentages", "TEXT", false, 0, null, 1));
         sessionColumns.put("sleepEfficiency", new TableInfo.Column("sleepEfficiency", "REAL", true, 0, null, 1));
         sessionColumns.put("sleepLatencyMinutes", new TableInfo.Column("sleepLatencyMinutes", "INTEGER", false, 0, null, 1));
         sessionColumns.put("wasoMinutes", new TableInfo.Column("wasoMinutes", "INTEGER", false, 0, null, 1));
         sessionColumns.put("numAwakenings", new TableInfo.Column("numAwakenings", "INTEGER", false, 0, null, 1));
         sessionColumns.put("qualityScore", new TableInfo.Column("qualityScore", "INTEGER", false, 0, null, 1));
         sessionColumns.put("qualityCategory", new TableInfo.Column("qualityCategory", "TEXT", false, 0, null, 1));
         sessionColumns.put("restingHeartRate", new TableInfo.Column("restingHeartRate", "INTEGER", false, 0, null, 1));
         sessionColumns.put("deviceInfo", new TableInfo.Column("deviceInfo", "TEXT", false, 0, null, 1));
         sessionColumns.put("syncStatus", new TableInfo.Column("syncStatus", "TEXT", true, 0, null, 1));
         sessionColumns.put("syncTimestamp", new TableInfo.Column("syncTimestamp", "INTEGER", false, 0, null, 1));
         sessionColumns.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1));
         TableInfo expectedSessions = new TableInfo("sleep_sessions", sessionColumns, new HashSet(0), new HashSet(0));
         TableInfo foundSessions = TableInfo.read(db, "sleep_sessions");
         // The result is valid, with a null message, only when both tables match.
         return !expectedSessions.equals(foundSessions)
            ? new RoomOpenHelper.ValidationResult(
               false,
               "sleep_sessions(com.velvetor.health.companion.data.models.SleepSession).\n Expected:\n" + expectedSessions + "\n Found:\n" + foundSessions
            )
            : new RoomOpenHelper.ValidationResult(true, null);
      }
   }
}
