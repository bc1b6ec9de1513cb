/*
 * Room database holding EtmsConfig rows in the file etmsConfigs.db. getInstance builds it once per
 * process and returns that same object afterwards, and the DAO is reached through it.
 */
package com.solranix.internetkt.sql

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.solranix.kt.bean.EtmsConfig

@Database(entities = [EtmsConfig::class], version = 1, exportSchema = false)
abstract class EtmsDatabase : RoomDatabase() {
    companion object {
        @Volatile
        private var instance: EtmsDatabase? = null

        fun getInstance(context: Context): EtmsDatabase {
            // The first null check skips the lock once the database exists. The second check
            // inside the lock stops two threads that both saw null from each building a database.
            instance ?: synchronized(EtmsDatabase::class.java) {
                instance = instance ?: Room.databaseBuilder(
                    context,
                    EtmsDatabase::class.java, "etmsConfigs.db"
                ).build()
            }
            // The non-null assertion holds because instance was assigned just above if it was
            // still null.
            return instance!!
        }
    }

    abstract val etmsConfigDao: EtmsConfigDao

}
