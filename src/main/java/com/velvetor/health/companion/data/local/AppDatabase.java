package com.velvetor.health.companion.data.local;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.data.converters.SleepSessionDao;
import app.data.converters.UserDao;

import java.util.List;

/**
 * The app's Room database: the user and the sleep sessions. Room.databaseBuilder finds
 * AppDatabase_Impl beside it; the static accessors serve its open helper.
 */
public abstract class AppDatabase extends RoomDatabase {
    public abstract UserDao userDao();

    public abstract SleepSessionDao sleepSessionDao();

    @Override
    public void internalInitInvalidationTracker(SupportSQLiteDatabase db) {
        super.internalInitInvalidationTracker(db);
    }

    public static List getCallbacks(AppDatabase database) {
        return database.mCallbacks;
    }

    public static void setDatabase(AppDatabase database, SupportSQLiteDatabase db) {
        database.mDatabase = db;
    }
}
