/*
 * Builds one Room database over the user table the first time getInstance is called, and hands out
 * its UserDao; the listed type converters apply to every entity and DAO in it.
 */
package com.telvorix.aiwriter.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.telvorix.aiwriter.database.dao.UserDao;
import com.telvorix.aiwriter.database.entity.UserEntity;
import com.telvorix.aiwriter.database.typeConverter.BooleanTypeConverter;
import com.telvorix.aiwriter.database.typeConverter.IntegerTypeConverter;
import com.telvorix.aiwriter.database.typeConverter.LongTypeConverter;

/**
 * The app's single Room database. UserDataManager queries it on the main thread, so main-thread
 * queries are allowed.
 */
@Database(entities = {UserEntity.class}, version = 1, exportSchema = false)
@TypeConverters({BooleanTypeConverter.class, IntegerTypeConverter.class, LongTypeConverter.class})
public abstract class AppDatabase extends RoomDatabase {

    private static final String DB_NAME = "aiwriter.db";

    private static AppDatabase instance;

    // Synchronized so two threads calling at once cannot each build a database; every later call
    // returns the same object, whatever context it passes.
    public static synchronized AppDatabase getInstance(Context context) {
        if (instance == null) {
            // The application context is kept rather than the caller's, so an activity passed here
            // is not held for the life of the process.
            instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, DB_NAME)
                    .allowMainThreadQueries()
                    .build();
        }
        return instance;
    }

    public abstract UserDao getUserDao();
}
