/*
 * Supplies the concrete Room database for the user and sleep_sessions tables: it builds the SQLite
 * open helper, tracks changes to those two tables, and hands out one lazily built DAO of each
 * kind. createOpenHelper wires a RoomOpenHelper, with the SleepDatabaseOpenHelper callback, into
 * the configured factory. clearAllTables empties both tables in one transaction and then compacts
 * the file.
 */
package com.velvetor.health.companion.data.local

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.data.converters.SleepDatabaseOpenHelper
import app.data.converters.SleepSessionDao
import app.data.converters.SleepSessionDaoImpl
import app.data.converters.UserDao
import app.data.converters.UserDaoImpl

class AppDatabase_Impl : AppDatabase() {
  /**
   * Built on the first userDao() call; Kotlin's lazy is synchronized by default, so concurrent
   * callers share one instance.
   */
  private val _userDao: Lazy<UserDaoImpl> = lazy {
    UserDaoImpl(this)
  }

  private val _sleepSessionDao: Lazy<SleepSessionDaoImpl> = lazy {
    SleepSessionDaoImpl(this)
  }

  public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // RoomOpenHelper checks these two hash strings against the schema identity stored in the
    // database when it opens.
    val _openCallback: RoomOpenHelper = RoomOpenHelper(config, SleepDatabaseOpenHelper(this), "a951a06858bbd0c73b1b7a59108db291", "1254ac451ed6958041392f501d710a73")
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  public override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>()
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>()
    // There are no shadow or view tables, so only writes to these two table names trigger
    // invalidation.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "user", "sleep_sessions")
  }

  public override fun clearAllTables(): Unit {
    // Main-thread calls are refused, because the deletes and VACUUM run synchronously on the
    // writable database.
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      super.beginTransaction()
      _db.execSQL("DELETE FROM `user`")
      _db.execSQL("DELETE FROM `sleep_sessions`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      // Runs even if a delete throws: the checkpoint flushes the WAL, and VACUUM runs only outside
      // an open transaction, where SQLite allows it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): MutableList<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun getRequiredAutoMigrationSpecs(): MutableSet<Class<out AutoMigrationSpec>> {
    val _requiredAutoMigrationSpecs: HashSet<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()
    return _requiredAutoMigrationSpecs
  }

  public override fun getRequiredTypeConverters(): Map<Class<out Any>, List<Class<out Any>>> =
      mutableMapOf<Class<out Any>, List<Class<out Any>>>(Pair<Class<out Any>, List<Class<out Any>>>(UserDao::class.java, emptyList<Class<out Any>>()), Pair<Class<out Any>, List<Class<out Any>>>(SleepSessionDao::class.java, emptyList<Class<out Any>>()))

  public override fun userDao(): UserDao = _userDao.value

  public override fun sleepSessionDao(): SleepSessionDao = _sleepSessionDao.value
}
